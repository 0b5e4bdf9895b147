// Stand-in for the Android data binding runtime (not served by the registry): told by a view
// adapter that a two-way bound attribute changed on the view side.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
