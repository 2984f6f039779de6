// Part of the server replacement (see ApiServer): money, receivables and statistics (bill.*, settle.*, receivable.*, statistics.*).
package stubserver;

class MoneyApi {

	static void register(ApiServer server) {
	}
}
