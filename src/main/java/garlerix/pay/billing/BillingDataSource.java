package garlerix.pay.billing;

/**
 * Billing state holder of the pay wrapper; the wrapper talks to BillingClient directly.
 */
public class BillingDataSource {
}
