// Stand-in for the Android data binding runtime (not served by the registry): the generated
// DataBindingComponent, empty because the project declares no instance binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
