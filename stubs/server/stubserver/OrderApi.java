// Part of the server replacement (see ApiServer): orders, refunds and customers (order.*, customer.*).
package stubserver;

class OrderApi {

	static void register(ApiServer server) {
	}
}
