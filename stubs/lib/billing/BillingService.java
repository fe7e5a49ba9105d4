// Stand-in for the payment service: there is no payment service here, so every pay() answers unpaid.
package billing;

public class BillingService {

	private static BillingService sInstance = new BillingService();

	public static BillingService getInstance() {
		return sInstance;
	}

	/** 支付订单；替身里没有支付服务，始终返回 false（未支付）。 */
	public boolean pay(String orderId, int amount) {
		return false;
	}
}
