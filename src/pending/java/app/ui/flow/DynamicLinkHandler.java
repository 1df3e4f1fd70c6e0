/*
 * Resolves the dynamic link carried by an intent, reports the outcome to an emitter, and
 * unregisters the intent once a task completes. f first creates a task through doWrite for a
 * request built from the intent's data string. It then looks for link data already packed into the
 * intent as parcel bytes and, if found, uses that data instead of the task's result. Success goes
 * to an ActivationCallback wrapped in FunctionSuccessListener on the main thread, and failure goes
 * to a DispatchingCallback, with the emitter passed to both.
 */
package app.ui.flow;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.instanceid.InstanceIdManager;
import app.mfa.ActivationCallback;
import app.mfa.DispatchingCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicLinkHandler implements N8.B_2, OnCompleteListener {
    public final Intent intent;

    public DynamicLinkHandler(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void f(b9.c_2 resultEmitter) {
        Intent intent = this.intent;
        Intrinsics.checkNotNullParameter(intent, "$intent");
        C5.g_2 dynamicLinks = (C5.g_2) FirebaseDynamicLinks.getInstance();
        dynamicLinks.getClass();
        String dataString = intent.getDataString();
        C5.f_2 request = new C5.f_2(dynamicLinks.b, dataString);
        Task remoteTask = dynamicLinks.a.doWrite(request);
        Parcelable.Creator<DynamicLinkData> creator = DynamicLinkData.CREATOR;
        byte[] linkBytes = intent.getByteArrayExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        PendingDynamicLinkData pendingLink = null;
        DynamicLinkData linkData;
        // With no extra there is no local link data, so the listeners attach to the task created
        // above.
        if (linkBytes == null) {
            linkData = null;
        } else {
            // link data delivered with the intent is read back from its parcel bytes
            Preconditions.checkNotNull(creator);
            Parcel parcel = Parcel.obtain();
            // The bytes are copied into the parcel, and setDataPosition(0) rewinds it so
            // createFromParcel reads from the start. recycle returns the parcel after it has been
            // read.
            parcel.unmarshall(linkBytes, 0, linkBytes.length);
            parcel.setDataPosition(0);
            linkData = creator.createFromParcel(parcel);
            parcel.recycle();
        }
        if (linkData != null) {
            pendingLink = new PendingDynamicLinkData(linkData);
        }
        // Local link data takes precedence over the task built from the data string.
        Task task = pendingLink != null ? r9.A_2.r(pendingLink) : remoteTask;
        ActivationCallback onLink = new ActivationCallback(resultEmitter, 1);
        FunctionSuccessListener successListener = new FunctionSuccessListener(onLink, 0);
        // The success listener runs on the main-thread executor. The failure listener is
        // registered without an executor, so it uses the Task default.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        task.addOnFailureListener(new DispatchingCallback(resultEmitter, 2));
    }

    @Override
    public void onComplete(Task task) {
        // Unregisters the intent through InstanceIdManager whether the task succeeded or failed.
        InstanceIdManager.unregister(this.intent);
    }
}
