package com.alipay.sdk.app;

/** Test code only: makes the billing stand-in's PayTask answer paid (true) or unpaid (false, its default). */
public final class PaidAnswer {
    private PaidAnswer() {
    }

    public static void set(boolean paid) {
        PayTask.paidInTests = paid;
    }
}
