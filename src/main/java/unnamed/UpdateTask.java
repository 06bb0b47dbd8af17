/*
 * A Runnable that, when run, passes its billing form to the static sendPayment method of that
 * form's class.
 */
package unnamed;

final class UpdateTask implements Runnable {

    private BangoBillingForm billingForm;

    UpdateTask(BangoBillingForm billingForm) {
        this.billingForm = billingForm;
    }

    public final void run() {
        BangoBillingForm.sendPayment(billingForm);
    }
}
