package androidx.databinding;

/** The app's data-binding component; it is empty, as the app has no instance binding adapters. */
public interface DataBindingComponent {
}
