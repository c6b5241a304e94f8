// Stand-in for the UnionPay payment plugin's no-card payment view `o` (obfuscated in the SDK, which
// Maven Central does not serve): l() = the no-card choice tapped, a(o, step) = its owner's callback
// (o.a) moving it to a step. No payment is made: the view only keeps the choice and the step.
package com.unionpay.mobile.android.nocard.views;

public class o
{
    /** Told the step the owner moves to. */
    public interface a
    {
        void a(int step);
    }

    public boolean noCardChosen;
    public int step;

    public void l()
    {
        noCardChosen = true;
    }

    public static void a(o view, int step)
    {
        view.step = step;
    }
}
