/*
 * Adapts the held owner to the o.a callback: each a(int) call is forwarded, together with the
 * owner, to the static o.a.
 */
package unnamed;

import com.unionpay.mobile.android.nocard.views.o;

public final class OwnerCallback implements o.a
{
    public final o owner;

    public OwnerCallback(o paramo)
    {
        this.owner = paramo;
    }

    @Override
    public final void a(int paramInt)
    {
        o.a(this.owner, paramInt);
    }
}
