/*
 * Made by the data binding generator in the app: the component interface DataBindingUtil hands to
 * each binding. The app declares no instance binding adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
