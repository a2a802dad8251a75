// Stand-in for the data-binding runtime (android.databinding 3.x): the component type bindings pass along.
package android.databinding;

public interface DataBindingComponent {
}
