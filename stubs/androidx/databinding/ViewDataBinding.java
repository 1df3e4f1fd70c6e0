// Stand-in for androidx.databinding's ViewDataBinding (the data binding runtime is not served by the registry):
// the base of the generated binding classes. It finds the bound views of an inflated layout (mapBindings: the
// root tagged "layout/<name>_0", views tagged "binding_<n>", views listed by id), runs executeBindings when a
// rebind is requested (at once on the main thread, else posted to it), and watches the observables and live
// data the bindings register (a change reaches onFieldChange, which decides whether to rebind).
// Differences from the library: no binding component argument, onFieldChange takes (object, localFieldId,
// fieldId), rebinds are not deferred to the next frame.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding extends BaseObservable {
    /** The tag key of a bound root (the library's R.id.dataBinding; the generated classes write 2131362015). */
    private static final int BINDING_TAG = 2131362015;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final Object[] registrations;
    private LifecycleOwner lifecycleOwner;
    private boolean rebindPosted;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.registrations = new Object[localFieldCount];
    }

    protected ViewDataBinding(View root, int localFieldCount) {
        this(null, root, localFieldCount);
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(Object object, int localFieldId, int fieldId);

    /** Sets a layout variable; the generated classes that have variables override it. */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        // Only a LiveData kept while no owner was set starts being observed here, and one already
        // observed stays on its old owner. The library moves every LiveData to the new owner.
        for (int i = 0; i < registrations.length; i++) {
            if (registrations[i] instanceof LiveData) {
                Object data = registrations[i];
                registrations[i] = null;
                updateLiveDataRegistration(i, (LiveData<?>) data);
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void executePendingBindings() {
        rebindPosted = false;
        if (hasPendingBindings()) executeBindings();
    }

    // Public (the library's is protected): the app's generated mapper (com.jalviza.arrow.DataBinderMapperImpl)
    // builds some bindings inline and calls this, setRootTag and mapBindings itself.
    public void requestRebind() {
        // This rebinds even while the lifecycle owner is not started; the library skips the rebind
        // until the owner is at least started.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
        } else if (!rebindPosted) {
            rebindPosted = true;
            MAIN.post(this::executePendingBindings);
        }
    }

    public void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    /** The binding a view was bound to (its root). */
    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(BINDING_TAG);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    private void fieldChanged(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(object, localFieldId, fieldId)) requestRebind();
    }

    /** Watches an Observable (a view model) as local field localFieldId; true when it changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Object current = registrations[localFieldId];
        if (current instanceof ObservableListener && ((ObservableListener) current).target == observable) return false;
        if (current instanceof ObservableListener) ((ObservableListener) current).target.removeOnPropertyChangedCallback((ObservableListener) current);
        registrations[localFieldId] = null;
        if (observable != null) {
            ObservableListener listener = new ObservableListener(localFieldId, observable);
            observable.addOnPropertyChangedCallback(listener);
            registrations[localFieldId] = listener;
        }
        // This is also true when nothing was registered and null is given; in that case the
        // library returns false.
        return true;
    }

    /** Watches a LiveData as local field localFieldId while the lifecycle owner is active; true when it changed. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        Object current = registrations[localFieldId];
        if (current instanceof LiveDataListener && ((LiveDataListener) current).target == liveData) return false;
        if (current instanceof LiveDataListener) ((LiveDataListener) current).target.removeObserver((LiveDataListener) current);
        registrations[localFieldId] = liveData;
        if (liveData != null && lifecycleOwner != null) {
            LiveDataListener listener = new LiveDataListener(localFieldId, liveData);
            registrations[localFieldId] = listener;
            listener.target.observe(lifecycleOwner, listener);
        }
        return true;
    }

    private final class ObservableListener extends Observable.OnPropertyChangedCallback {
        final int localFieldId;
        final Observable target;

        ObservableListener(int localFieldId, Observable target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            fieldChanged(localFieldId, sender, propertyId);
        }
    }

    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        @SuppressWarnings("unchecked") final LiveData<Object> target;

        @SuppressWarnings("unchecked")
        LiveDataListener(int localFieldId, LiveData<?> target) {
            this.localFieldId = localFieldId;
            this.target = (LiveData<Object>) target;
        }

        @Override
        public void onChanged(Object value) {
            fieldChanged(localFieldId, target, 0);
        }
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * The views of a layout inflated from a data binding layout, by slot: the root (tag "layout/..."),
     * each view tagged "binding_<n>" at n, and each view whose id viewsWithIds lists at its slot.
     */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null && !isRoot) return;
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagText != null && tagText.startsWith("layout")) {
            index = 0;
        } else if (tagText != null && tagText.startsWith("binding_")) {
            index = Integer.parseInt(tagText.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
        }
    }
}
