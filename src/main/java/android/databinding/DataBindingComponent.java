package android.databinding;

/**
 * Per-app component of the data binding library, as its compiler would write it; this app binds no
 * adapters, so it is empty.
 */
public interface DataBindingComponent {
}
