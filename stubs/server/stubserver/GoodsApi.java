// Part of the server replacement (see ApiServer): goods and categories (item.*, category.*).
package stubserver;

class GoodsApi {

	static void register(ApiServer server) {
	}
}
