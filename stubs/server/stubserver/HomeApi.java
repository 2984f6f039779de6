// Part of the server replacement (see ApiServer): the home screen, version, notices and shop creation (index.*, goods.menu, ver.php, notice.*, shop.create).
package stubserver;

class HomeApi {

	static void register(ApiServer server) {
	}
}
