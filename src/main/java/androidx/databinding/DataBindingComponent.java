package androidx.databinding;

/** The (empty) component interface that the data-binding build plugin would generate. */
public interface DataBindingComponent {
}
