// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime is not served): the base of the generated bindings.
package androidx.databinding;

public abstract class ViewDataBinding {
}
