// Stand-in for the androidx data-binding runtime (only databinding-common is served here): the
// component handed to the bindings, through which instance binding adapters are reached.
package androidx.databinding;

public interface DataBindingComponent
{
}
