/*
 * Runnable whose run calls the fragment's startRun, so that startRun can be posted to a Handler or
 * scheduled to run later.
 */
package com.quanorio.tougu.fragments.quotation;

class QuotationsBaseFragment$21 implements Runnable {
    final QuotationsBaseFragment fragment;

    QuotationsBaseFragment$21( QuotationsBaseFragment fragment ) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        fragment.startRun();
    }
}
