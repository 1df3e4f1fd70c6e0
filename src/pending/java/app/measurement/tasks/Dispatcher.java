/*
 * Bundles many unrelated callbacks into one class: kind picks the behaviour, and target holds the
 * state that behaviour works on, such as a consent map, a latch, a key pool, a popup, a layout or
 * a database index. Each interface method casts target to the type it needs, so an instance works
 * only for the methods that match how it was built, and a mismatch fails with ClassCastException.
 * Consent status held by kind 0 round-trips through toString and fromString. Methods that switch
 * on kind (accept, apply, toString) send every kind they do not list to a default branch.
 */
package app.measurement.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.jalviza.arrow.data.api.responses.SsoTokenResponse;
import com.jalviza.arrow.data.model.PostiNotification;
import com.jalviza.arrow.ui.LaunchActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class Dispatcher implements zzv, dbsync.ListenHandler, rxfunc.ValueFunction, viewcompat.InsetsListener,
        fragments.FragmentCallback, menupopup.MenuCallback, EventInterceptor, dbfilter.ChildFilter, rxfunc.ValueConsumer,
        taskapi.ResultContinuation, rxsupport.RxCallback, taskapi.SuccessListener, taskapi.FailureListener,
        taskapi.CancelListener, widget.HoverListener {

    // Selects which of the merged behaviours this instance provides.
    public final int kind;
    /**
     * Kind-specific state. The int constructor leaves it null for kind 3 and gives an empty
     * consent EnumMap to any kind without its own case.
     */
    public Object target;

    /**
     * Used for kinds whose state is built by the caller, such as a popup, layout, comparator,
     * index or TaskLoop. The object passed must have the type the matching methods cast to.
     */
    public Dispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the state for self-contained kinds: an empty ArrayDeque key pool for 4, a nested
     * kind-15 instance for 13, a PendingTask for 15, a one-count latch for 19, and an empty
     * consent map otherwise.
     */
    public Dispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                return;
            case 4:
                {
                    char[] chars = charutil.CharTables.CHARS;
                    this.target = new ArrayDeque<>(0);
                    return;
                }
            case 13:
                // complete() reaches the PendingTask through this nested instance, so only an
                // instance built with kind 13 supports it.
                this.target = new Dispatcher(15);
                return;
            case 15:
                this.target = new taskapi.PendingTask();
                return;
            case 19:
                // The latch has one count, so the first of onSuccess, onFailure or onCanceled
                // opens it, and later calls leave it at zero.
                this.target = new CountDownLatch(1);
                return;
            default:
                this.target = new EnumMap<>(ConsentType.class);
                return;
        }
    }

    /**
     * Copies the entries into a new map owned by this instance, so later puts on either map do not
     * affect the other.
     */
    public Dispatcher(EnumMap map) {
        this.kind = 0;
        EnumMap copy = new EnumMap<>(ConsentType.class);
        this.target = copy;
        copy.putAll(map);
    }

    /**
     * Parses the kind-0 format written by toString, a '1' followed by one source code per
     * ConsentType.
     */
    public static Dispatcher fromString(String str) {
        EnumMap enumMap = new EnumMap<>(ConsentType.class);
        // The length check counts the '1' prefix, so the string must hold one more character than
        // the number of types; extra trailing characters are ignored. Any string that fails the
        // check gives an empty map.
        if (str.length() > ConsentType.values().length && str.charAt(0) == '1') {
            // Characters are read in ConsentType declaration order starting at index 1, which is
            // the order toString appends them.
            ConsentType[] types = ConsentType.values();
            int i3 = 1;
            for (ConsentType type : types) {
                int i4 = i3 + 1;
                char charAt = str.charAt(i3);
                ConsentSource[] sources = ConsentSource.values();
                int length = sources.length;
                int i5 = 0;
                ConsentSource source;
                // Linear search for the ConsentSource whose code equals this character. A
                // character that no source uses maps to UNSET instead of failing, so one unknown
                // slot does not discard the others.
                while (true) {
                    if (i5 >= length) {
                        source = ConsentSource.UNSET;
                        break;
                    }
                    source = sources[i5];
                    if (source.code == charAt) {
                        break;
                    }
                    i5++;
                }
                // On this path every type gets an entry, while the fallback below returns an empty
                // map.
                enumMap.put(type, source);
                i3 = i4;
            }
            return new Dispatcher(enumMap);
        }
        return new Dispatcher(0);
    }

    @Override
    public void startListening(dbview.QueryTarget query, dbsync.ListenTag tag, dbsync.ListenCallback hashProvider, dbsync.ListenCallback callback) {
        // The listen is carried out by posting a ListenRunnable, built from this, the query and
        // the callback, onto the TaskLoop in target.
        dbsync.ListenRunnable runnable = new dbsync.ListenRunnable(this, query, callback);
        ((dbloop.TaskLoop) this.target).post(runnable);
    }

    @Override
    public Object then(taskapi.TaskHandle task) {
        // The result is built from a copy of the target collection, so later changes to that
        // collection do not reach the returned ListResults.
        ArrayList arrayList = new ArrayList<>();
        arrayList.addAll((Collection) this.target);
        return listresults.ListResults.of(arrayList);
    }

    @Override
    public viewcompat.InsetsCompat onApplyWindowInsets(View view, viewcompat.InsetsCompat insets) {
        CoordinatorLayout layout = (CoordinatorLayout) this.target;
        // Work is done only when the insets differ from the ones stored in a0, so repeated
        // dispatch of equal insets skips both the update and requestLayout.
        if (!utilcompat.Equality.equal(layout.a0, insets)) {
            layout.a0 = insets;
            int top = insets.topInset();
            int i = 0;
            boolean drawBackground;
            if (top > 0) {
                drawBackground = true;
            } else {
                drawBackground = false;
            }
            // b0 records whether there is a top inset. With no top inset and no background, the
            // layout is marked will-not-draw so Android can skip its drawing.
            layout.b0 = drawBackground;
            layout.setWillNotDraw(!drawBackground && layout.getBackground() == null);
            viewcompat.InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (; i < childCount; i++) {
                    View childAt = layout.getChildAt(i);
                    WeakHashMap viewTags = viewcompat.ViewCompatHelper.viewTags;
                    if (viewcompat.FitsHelper.fitsSystemWindows(childAt) && ((coordinator.ChildParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            // Layout is requested after any change of insets, whether or not they were consumed.
            layout.requestLayout();
        }
        // The insets are returned exactly as received.
        return insets;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 12:
                {
                    // Each notification in the list gets its own database lookup and subscription,
                    // and an empty list does nothing.
                    List list = (List) obj;
                    for (PostiNotification notification : (List<PostiNotification>) list) {
                        notifications.NotificationScheduler scheduler = (notifications.NotificationScheduler) this.target;
                        Objects.toString(notification);
                        Object[] os = new Object[0];
                        logtree.LogTree.log(os);
                        long id = notification.getId();
                        notifications.NotificationRepository repository = scheduler.repository;
                        String arrowId = notification.getArrowId();
                        String notificationType = notification.getNotificationType();
                        notificationdb.NotificationDao dao = repository.dao;
                        // Matches rows with the same arrowId and notificationType that are still
                        // pending or scheduled. The two values are bound as parameters 1 and 2, in
                        // the order of the placeholders.
                        roomquery.BoundQuery query = roomquery.BoundQuery.acquire(2,
                                "SELECT * FROM notification WHERE arrowId = ? AND notificationType = ? AND (status = 'pending' OR status = 'scheduled')");
                        query.bindString(1, arrowId);
                        query.bindString(2, notificationType);
                        notificationdb.DaoQueryCallable callable = new notificationdb.DaoQueryCallable(dao, query, 1);
                        lambdas.CallableWrapper wrapper = new lambdas.CallableWrapper(callable, 27);
                        singles.CallableSingle single = new singles.CallableSingle(wrapper, 0);
                        notifications.NotificationCallbacks mapper = notifications.NotificationCallbacks.MAPPER;
                        rxcore.SingleSource source = new singles.MappedSingle(single, mapper, 1);
                        // Both the query and the delivery of its result run on the IO scheduler.
                        rxcore.SingleSource scheduled = source.subscribeOn(com.jalviza.arrow.util.IoScheduler.get()).observeOn(com.jalviza.arrow.util.IoScheduler.get());
                        // The handler gets the scheduler, the notification and the id read above,
                        // and failures go to the shared ON_ERROR callback. This subscription is
                        // not added to any disposables container.
                        notifications.ScheduleResultHandler resultHandler = new notifications.ScheduleResultHandler(scheduler, notification, id);
                        notifications.NotificationCallbacks onError = notifications.NotificationCallbacks.ON_ERROR;
                        scheduled.subscribe(new observers.CallbackObserver(1, resultHandler, onError));
                    }
                    return;
                }
            default:
                {
                    // The emitted Boolean is cast but its value is not read; the decision rests on
                    // identity state.
                    Boolean value = (Boolean) obj;
                    LaunchActivity activity = (LaunchActivity) this.target;
                    identity.IdentityManager manager = activity.identityManager;
                    identity.IdentityState state = manager.state;
                    identity.IdentityState unidentified = identity.IdentityState.UNIDENTIFIED;
                    // && binds before ||, so needsIdentification is asked only while the state is
                    // UNIDENTIFIED, and an ONGOING process blocks on its own. In that case the
                    // branch only logs, and launch does not continue from here.
                    if (state == unidentified && activity.needsIdentification() || identity.IdentityManager.progress == identity.ProcessState.ONGOING) {
                        if (manager.state == unidentified) {
                            activity.needsIdentification();
                        }
                        Long timestamp = identity.IdentityManager.timestamp;
                        identity.ProcessState idle = identity.ProcessState.IDLE;
                        Object[] os = new Object[0];
                        logtree.LogTree.log(os);
                    } else {
                        Object[] os = new Object[0];
                        logtree.LogTree.log(os);
                        launch.LaunchPresenter presenter = activity.getPresenter();
                        Intent intent = activity.getIntent();
                        // With a launch intent, the intent is read on the IO scheduler and mapped
                        // by the deep-link handler. The outcome reaches IntentResultHandler on the
                        // main thread, built with presenter and intent in opposite argument orders
                        // for success and error.
                        if (intent != null) {
                            deeplinks.DeepLinkHandler linkHandler = presenter.linkHandler;
                            deeplinks.IntentReader reader = new deeplinks.IntentReader(intent);
                            singles.CallableSingle single = new singles.CallableSingle(reader, 0);
                            deeplinks.IntentMapper mapper = new deeplinks.IntentMapper(0, intent, linkHandler);
                            rxops.ChainedSource chained = new rxops.ChainedSource(single, mapper, null);
                            widget.FunctionAdapter adapter = new widget.FunctionAdapter(linkHandler, 6);
                            rxcore.SingleSource source = new singles.MappedSingle(chained, adapter, 1);
                            rxcore.SingleSource scheduled = source.subscribeOn(com.jalviza.arrow.util.IoScheduler.get()).observeOn(mainthread.MainThreadScheduler.get());
                            launch.IntentResultHandler onSuccess = new launch.IntentResultHandler(presenter, intent);
                            launch.IntentResultHandler onError = new launch.IntentResultHandler(intent, presenter);
                            observers.CallbackObserver observer = new observers.CallbackObserver(1, onSuccess, onError);
                            scheduled.subscribe(observer);
                            // Adding the observer to the presenter's disposables ties the
                            // subscription's lifetime to that container.
                            presenter.disposables.add(observer);
                        } else {
                            // Without an intent there is nothing to resolve, so launch continues
                            // directly if a view is attached, and a null view skips this silently.
                            launch.LaunchView launchView = (launch.LaunchView) presenter.view;
                            if (launchView != null) {
                                ((LaunchActivity) launchView).continueLaunch();
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        // Any Throwable raised in the branches, checked ones included, is rethrown unchanged
        // through sneakyThrow, so apply needs no throws clause.
        try {
            switch (this.kind) {
                case 5:
                    {
                        Response response = (Response) obj;
                        SsoTokenResponse tokenResponse = (SsoTokenResponse) response.body();
                        sso.TokenResult result;
                        // Success needs all three conditions: a 2xx status, a non-null parsed body
                        // and isValid() on that body. For example, a 200 whose body fails isValid
                        // is reported as an error with code "200".
                        if (response.isSuccessful() && tokenResponse != null && tokenResponse.isValid()) {
                            Object[] os = new Object[0];
                            logtree.LogTree.log(os);
                            result = new sso.TokenResult(tokenResponse, null, 2);
                        } else {
                            Object[] os = new Object[0];
                            logtree.LogTree.warn(os);
                            // The HTTP status becomes the string error code, so 401 gives "401".
                            String code = String.valueOf(response.code());
                            ResponseBody body = response.errorBody();
                            String errorText;
                            // The labelled block skips the raw-body fallback once errorBody yields
                            // text. The fallback runs when errorBody is null or its string()
                            // returns null.
                            readError: {
                                if (body != null) {
                                    try {
                                        errorText = body.string();
                                    } catch (Throwable e1) {
                                        try {
                                            throw e1;
                                        } finally {
                                            closing.Closeables.closeFinally(body, e1);
                                        }
                                    }
                                    closing.Closeables.closeFinally(body, null);
                                    if (errorText != null) {
                                        break readError;
                                    }
                                }
                                // Falls back to the raw OkHttp response body. errorText stays null
                                // when that body is absent, and the raw response is passed to
                                // closeFinally on both paths.
                                okhttp3.Response rawResponse = response.raw();
                                try {
                                    ResponseBody rawBody = rawResponse.body();
                                    if (rawBody != null) {
                                        errorText = rawBody.string();
                                    } else {
                                        errorText = null;
                                    }
                                } catch (Throwable e1) {
                                    try {
                                        throw e1;
                                    } finally {
                                        closing.Closeables.closeFinally(rawResponse, e1);
                                    }
                                }
                                closing.Closeables.closeFinally(rawResponse, null);
                            }
                            // errorText can be null here if neither body produced text.
                            apierrors.ApiError error = new apierrors.ApiError(false, code, errorText);
                            result = new sso.TokenResult(null, error, 1);
                        }
                        return result;
                    }
                case 17:
                    {
                        Object[] os = (Object[]) obj;
                        // Exactly two elements are required; a three-element array fails with
                        // "Array of size 2 expected but got 3". Wrong element types fail the casts
                        // below with ClassCastException.
                        if (os.length != 2) {
                            String message = "Array of size 2 expected but got " + os.length;
                            throw new IllegalArgumentException(message);
                        }
                        Object first = os[0];
                        Object second = os[1];
                        String label = (String) first;
                        payloads.Payload payload = (payloads.Payload) second;
                        return new lambdas.LabeledPayload(label, payload);
                    }
                default:
                    {
                        List list = (List) obj;
                        // Sorts the caller's list in place with the Comparator in target and
                        // returns that same list, so the list must be mutable.
                        Collections.sort(list, (Comparator) this.target);
                        return list;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Dispatcher getIndexedFilter() {
        // This instance acts as its own indexed filter.
        return this;
    }

    @Override
    public dbnode.IndexedSnapshot updatePriority(dbnode.IndexedSnapshot snapshot, dbnode.TreeNode priority) {
        // An empty node gets no priority, and its snapshot is returned as it is instead of being
        // rebuilt.
        if (snapshot.node.isEmpty()) {
            return snapshot;
        }
        // Only the node changes; index and children are carried over from the old snapshot.
        return new dbnode.IndexedSnapshot(snapshot.node.withPriority(priority), snapshot.index, snapshot.children);
    }

    /**
     * Valid only for an instance built with kind 13, whose target is the nested kind-15 instance;
     * it completes that PendingTask with a null result.
     */
    public void complete() {
        ((taskapi.PendingTask) ((Dispatcher) this.target).target).setResult(null);
    }

    /**
     * Returns a key to the kind-4 pool. Clearing first and second drops the references the key
     * held, and synchronized serialises releases onto the ArrayDeque, which is not thread-safe by
     * itself.
     */
    public synchronized void release(keypool.PooledKey key) {
        key.first = null;
        key.second = null;
        ((ArrayDeque) this.target).offer(key);
    }

    @Override
    public void interceptEvent(String origin, String name, Bundle params, long timestamp) {
        // RemoteException is checked and not declared here, so it is wrapped in an unchecked
        // IllegalStateException.
        try {
            ((eventproxy.EventListenerProxy) this.target).zze(origin, name, params, timestamp);
            return;
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onItemHoverEnter(menupopup.MenuModel menu, menupopup.MenuEntry item) {
        menupopup.CascadingPopup popup = (menupopup.CascadingPopup) this.target;
        Handler handler = popup.handler;
        menupopup.ShownMenu none = null;
        // A null token removes every pending callback and message on the popup's handler, so any
        // earlier hover action is cancelled before a new one is scheduled.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.shownMenus;
        int size = arrayList.size();
        int i = 0;
        // Looks for the hovered menu among shownMenus by reference. i becomes -1 when it is not
        // shown, and then nothing is scheduled.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (menu == ((menupopup.ShownMenu) arrayList.get(i)).menu) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        // The entry after the hovered menu, if there is one, goes to the action. For shownMenus
        // [A, B], hovering in A passes B and hovering in B passes null.
        i++;
        menupopup.ShownMenu next = i < arrayList.size() ? (menupopup.ShownMenu) arrayList.get(i) : none;
        actions.DeferredAction action = new actions.DeferredAction(this, next, item, menu, 10);
        // The action runs 200 ms later and is tagged with the menu as its token, so
        // onItemHoverExit can cancel it for that menu alone.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(action, menu, uptime);
    }

    @Override
    public boolean filtersNodes() {
        return false;
    }

    @Override
    public dbnode.IndexedSnapshot updateFullNode(dbnode.IndexedSnapshot oldSnap, dbnode.IndexedSnapshot newSnap, dbchange.ChangeCollector collector) {
        // The new snapshot must use the same NodeIndex object this filter holds; the check
        // compares references.
        dbcheck.Assertions.check("Can't use IndexedNode that doesn't have filter's index", newSnap.index == (dbnode.NodeIndex) this.target);
        // Without a collector no events are computed, and newSnap is returned directly.
        if (collector != null) {
            Iterator iterator = oldSnap.node.iterator();
            dbnode.PriorityOrder order;
            dbnode.TreeNode newNode;
            // First pass: each child of the old node that the new node lacks is reported with
            // event kind 1.
            while (true) {
                boolean hasNext = iterator.hasNext();
                order = dbnode.PriorityOrder.INSTANCE;
                newNode = newSnap.node;
                if (!hasNext) {
                    break;
                }
                dbnode.NamedChild child = (dbnode.NamedChild) iterator.next();
                if (!newNode.hasChild(child.name)) {
                    dbnode.IndexedSnapshot removed = new dbnode.IndexedSnapshot(child.node, order);
                    collector.track(new dbview.ChangeEvent(1, removed, child.name, null));
                }
            }
            // Second pass, skipped when the new node is a leaf. Children in both nodes with
            // unequal values give kind 4 with the old value, children only in the new node give
            // kind 2, and equal children give nothing. All are wrapped with
            // PriorityOrder.INSTANCE.
            if (!newNode.isLeaf()) {
                for (dbnode.NamedChild child : (Iterable<dbnode.NamedChild>) newNode) {
                    dbnode.ChildName name = child.name;
                    dbnode.TreeNode oldNode = oldSnap.node;
                    boolean existed = oldNode.hasChild(name);
                    dbnode.TreeNode childNode = child.node;
                    dbnode.ChildName key = child.name;
                    if (existed) {
                        dbnode.TreeNode oldChild = oldNode.getChild(key);
                        if (!oldChild.equals(childNode)) {
                            dbnode.IndexedSnapshot changed = new dbnode.IndexedSnapshot(childNode, order);
                            dbnode.IndexedSnapshot previous = new dbnode.IndexedSnapshot(oldChild, order);
                            collector.track(new dbview.ChangeEvent(4, changed, key, previous));
                        }
                        continue;
                    }
                    dbnode.IndexedSnapshot added = new dbnode.IndexedSnapshot(childNode, order);
                    collector.track(new dbview.ChangeEvent(2, added, key, null));
                }
            }
            return newSnap;
        }
        return newSnap;
    }

    @Override
    public dbnode.IndexedSnapshot updateChild(dbnode.IndexedSnapshot snapshot, dbnode.ChildName key, dbnode.TreeNode newChild, dbsync.NodePath path, dbfilter.ChildSource source, dbchange.ChangeCollector collector) {
        // The snapshot must carry the same NodeIndex object this filter holds.
        dbcheck.Assertions.check("The index must match the filter", snapshot.index == (dbnode.NodeIndex) this.target);
        dbnode.TreeNode node = snapshot.node;
        dbnode.TreeNode oldChild = node.getChild(key);
        // No change when the values at path under the old and new child are equal and both
        // children are empty or both non-empty. The snapshot is then returned and no events are
        // tracked.
        if (oldChild.getChildAtPath(path).equals(newChild.getChildAtPath(path)) && oldChild.isEmpty() == newChild.isEmpty()) {
            return snapshot;
        }
        if (collector != null) {
            boolean empty = newChild.isEmpty();
            dbnode.PriorityOrder order = dbnode.PriorityOrder.INSTANCE;
            // An empty new child over an existing one gives kind 1. A non-empty child over an
            // empty old one gives kind 2. Any other non-empty replacement gives kind 4.
            if (empty) {
                if (node.hasChild(key)) {
                    dbnode.IndexedSnapshot removed = new dbnode.IndexedSnapshot(oldChild, order);
                    collector.track(new dbview.ChangeEvent(1, removed, key, null));
                } else {
                    // Removing a child the node does not have is accepted only on a leaf node;
                    // otherwise the assertion fails.
                    dbcheck.Assertions.check("A child remove without an old child only makes sense on a leaf node", node.isLeaf());
                }
            } else if (oldChild.isEmpty()) {
                dbnode.IndexedSnapshot added = new dbnode.IndexedSnapshot(newChild, order);
                collector.track(new dbview.ChangeEvent(2, added, key, null));
            } else {
                dbnode.IndexedSnapshot changed = new dbnode.IndexedSnapshot(newChild, order);
                dbnode.IndexedSnapshot previous = new dbnode.IndexedSnapshot(oldChild, order);
                collector.track(new dbview.ChangeEvent(4, changed, key, previous));
            }
        }
        // A leaf node given an empty child stays as it is. Every other case stores newChild under
        // key in a new snapshot.
        if (node.isLeaf() && newChild.isEmpty()) {
            return snapshot;
        }
        return snapshot.withChild(key, newChild);
    }

    @Override
    public dbnode.NodeIndex getIndex() {
        return (dbnode.NodeIndex) this.target;
    }

    /**
     * Maps a numeric source code into the EnumMap target: -30 to TCF, -20 and 0 to API, -10 to
     * MANIFEST and 30 to INITIALIZATION. Any other value, such as 10, stores UNSET.
     */
    public void setConsentFromCode(ConsentType type, int code) {
        EnumMap enumMap = (EnumMap) this.target;
        ConsentSource source;
        switch (code) {
            case -30:
                source = ConsentSource.TCF;
                break;
            case -20:
            case 0:
                source = ConsentSource.API;
                break;
            case -10:
                source = ConsentSource.MANIFEST;
                break;
            case 30:
                source = ConsentSource.INITIALIZATION;
                break;
            default:
                source = ConsentSource.UNSET;
                break;
        }
        enumMap.put(type, source);
    }

    /**
     * Cancels only the hover action posted with this menu as token, leaving actions queued for
     * other menus.
     */
    @Override
    public void onItemHoverExit(menupopup.MenuModel menu, MenuItem menuItem) {
        ((menupopup.CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Overwrites any earlier source for the type. A null source stored here is written by toString
     * as UNSET.
     */
    public void putStatus(ConsentType type, ConsentSource source) {
        EnumMap enumMap = (EnumMap) this.target;
        enumMap.put(type, source);
    }

    /**
     * Failure, success and cancellation all count down the same latch, so a waiter is released by
     * whichever outcome comes first.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Does nothing; anything posted by startListening stays in the TaskLoop.
     */
    @Override
    public void stopListening(dbview.QueryTarget query) {
    }

    /**
     * Returning false leaves the selection unhandled by this callback.
     */
    @Override
    public boolean onMenuItemSelected(menupopup.MenuModel menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public String toString() {
        // Kind 0 writes "1" and then the code of each ConsentType's source in declaration order,
        // using UNSET's code for types with no entry, which is the layout fromString reads.
        switch (this.kind) {
            case 0:
                {
                    StringBuilder sb = new StringBuilder("1");
                    for (ConsentType type : ConsentType.values()) {
                        ConsentSource source = (ConsentSource) ((EnumMap) this.target).get(type);
                        if (source == null) {
                            source = ConsentSource.UNSET;
                        }
                        sb.append(source.code);
                    }
                    return sb.toString();
                }
            case 7:
                // Kind 7 appends the FragmentRecord held in target to the default Object string.
                return super.toString() + "{fragment=" + ((fragments.FragmentRecord) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onMenuModeChange(menupopup.MenuModel menu) {
        appbar.ToolbarBar bar = (appbar.ToolbarBar) this.target;
        // While the overflow menu is showing, the mode change closes the panel. Otherwise the menu
        // is opened only if onPreparePanel accepts it.
        boolean showing = bar.decor.toolbar.isOverflowMenuShowing();
        Window.Callback callback = bar.windowCallback;
        if (showing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    @Override
    public void zza(zzs level, String message, List args, boolean monitored, boolean fallback) {
        // Maps the level's ordinal to a channel: 0 to debug, 3 to verbose, 1 to error and 4 to
        // warn. Any other ordinal, such as 2, goes to info.
        int i = level.ordinal();
        base.Component component = (LoggingComponent) this.target;
        LogChannel channel;
        switch (i) {
            case 0:
                channel = component.zzj().debug;
                break;
            case 1:
                // For error and warn, monitored takes precedence. Otherwise fallback false picks
                // the not-monitored channel, and only fallback true with monitored false uses the
                // plain channel.
                if (monitored) {
                    channel = component.zzj().errorMonitored;
                    break;
                }
                if (!fallback) {
                    channel = component.zzj().errorNotMonitored;
                    break;
                }
                channel = component.zzj().error;
                break;
            case 4:
                if (monitored) {
                    channel = component.zzj().warnMonitored;
                    break;
                }
                if (!fallback) {
                    channel = component.zzj().warnNotMonitored;
                    break;
                }
                channel = component.zzj().warn;
                break;
            case 3:
                channel = component.zzj().verbose;
                break;
            default:
                channel = component.zzj().info;
                break;
        }
        // The overload matches the argument count for one to three arguments. With none, or more
        // than three, only the message is logged, so four arguments are dropped.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }
                channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            channel.logWithTwoArgs(message, args.get(0), args.get(1));
            return;
        }
        channel.logWithArg(message, args.get(0));
    }

    // Rethrows checked exceptions from apply without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does no runtime check and the Throwable leaves unchanged. The
        // method never returns normally; its RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
