/*
 * The component interface the data binding compiler generates for the app; it carries the
 * app's binding adapters, of which there are none.
 */
package android.databinding;

public interface DataBindingComponent {
}
