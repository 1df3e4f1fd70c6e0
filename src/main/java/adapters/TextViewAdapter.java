package adapters;

/** The same text adapter as BindingAdapters, under the name the PIN creation bindings call it by. */
public class TextViewAdapter extends BindingAdapters {
}
