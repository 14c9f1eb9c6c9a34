package androidx.databinding;

/**
 * The app's bindings use no binding adapters that need a component.
 */
public interface DataBindingComponent {
}
