// Stand-in for the payment provider (a billing service that can't be had here): every payment
// answers unpaid. Only a test's own call to setPaidForTest(true) makes the next payments paid.
package billing

object Billing {
    private var paid = false

    fun setPaidForTest(paid: Boolean) {
        this.paid = paid
    }

    /** Asks the provider to take [amount] for [orderNumber]; [callback] hears whether it was paid. */
    fun pay(orderNumber: String, amount: Double, callback: (Boolean) -> Unit) = callback(paid && amount >= 0 && orderNumber.isNotEmpty())
}
