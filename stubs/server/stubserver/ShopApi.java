// Part of the server replacement (see ApiServer): the shop settings (shop.detail, shop.modify).
package stubserver;

class ShopApi {

	static void register(ApiServer server) {
	}
}
