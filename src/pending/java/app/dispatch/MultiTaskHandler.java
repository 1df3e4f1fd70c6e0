/*
 * Bundles many unrelated callbacks into one class, where the integer code fixed at construction
 * picks the branch each interface method runs. The same instance can be handed to any of the
 * implemented interfaces, but only methods whose switch lists its code do specific work; other
 * codes fall to that method's default branch. The branches read transport contexts that have
 * events from SQLite, resolve Firebase registrar components from a dependency container, parse
 * serialized AES-CMAC and HMAC keys into key objects, gate MAC primitives on FIPS checks, and
 * derive app or device tags from a Context. No state is shared beyond the final code.
 */
package app.dispatch;

import app.common.ActivityClickListener;

import app.keys.KeySerialization;
import app.keys.SerializedKey;
import app.keys.SerializedKeyParser;

import app.persistence.DatabaseFunction;

import app.mac.AesCmacKeyEntry;
import app.mac.AesCmacParams;
import app.mac.AesCmacVariantMapper;
import app.mac.HmacEnumMapper;
import app.mac.HmacKeyEntry;
import app.mac.HmacParams;
import app.mac.MacConstants;

import app.runtime.NullChecks;

import app.transport.TransportContexts;

import app.proto.AesCmacKeyProto;
import app.proto.HmacKeyProto;

import app.log.Logger;
import app.logging.LogHolder;

import app.login.viewmodel.ErrorType;
import app.login.viewmodel.LoadError;
import app.login.viewmodel.PdfLoadEvent;
import app.login.viewmodel.PdfResponse;

import app.rx.ResultCombiner;
import app.rx.ResultMapper;

import app.callbacks.ResultListener;

import app.metadata.ContextValueProvider;

import app.ui.ViewInitializer;

import app.priority.PriorityCodes;

import app.builders.SharedBuilder;

import app.components.DependencyContainer;

import app.primitives.MacPrimitive;

import app.bytes.KeyBytes;

import app.keyset.BaseKey;

import app.fips.FipsChecks;

import app.tabs.TabItem;
import app.tabs.TabItemView;

import app.inapp.InAppLog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity;
import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity;

import app.instanceid.HmacParamsBuilder;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

public final class MultiTaskHandler implements ResultListener, SerializedKeyParser, ResultMapper, DatabaseFunction, ContextValueProvider, ViewInitializer, ResultCombiner {
    // Selects which of the merged callbacks this instance performs.
    public final int switchingField;

    /**
     * The code is final, so a handler's behaviour never changes after construction.
     */
    public MultiTaskHandler(int switchingField) {
        this.switchingField = switchingField;
    }

    @Override
    public Object apply(Object input) {
        // Code 16 and any code not listed here end the same way: the input is null-checked as a
        // Throwable and Boolean.FALSE is returned, so a handler built with 16 and one built with
        // 99 behave alike in this method.
        switch (this.switchingField) {
            case 16:
                NullChecks.checkNotNull((Throwable) input, "it");
                return Boolean.FALSE;
            case 23:
                SQLiteDatabase database = (SQLiteDatabase) input;
                // The join keeps only contexts referenced by at least one event, and distinct
                // returns each such context once even when many events point at it; the query goes
                // through the New Relic SQLite instrumentation when the handle is a database.
                Cursor cursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]) : database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    // Each row becomes one transport context; an empty result set yields an empty
                    // list, not null.
                    while (cursor.moveToNext()) {
                        SharedBuilder builder = TransportContexts.newBuilder();
                        builder.setBackendName(cursor.getString(1));
                        // The stored integer is turned back into a priority value.
                        builder.setPriority(PriorityCodes.fromValue(cursor.getInt(2)));
                        String string = cursor.getString(3);
                        // Extras are stored as Base64 text decoded with default flags; a null
                        // column leaves the context's data null instead of an empty array.
                        builder.data = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.buildTransportContext());
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            case 24:
                // Advances the cursor and reports whether it landed on a row, so false means the
                // cursor is exhausted.
                return Boolean.valueOf(((Cursor) input).moveToNext());
            case 25:
                // True as soon as the cursor holds one row: a count of 0 gives false, a count of 3
                // gives true.
                return ((Cursor) input).getCount() > 0;
            case 27:
                // Turns a load failure into a LoadError tagged ERROR_LOADING_URL that carries the
                // exception's localized message, which is null when the Throwable has no message.
                Throwable error = (Throwable) input;
                NullChecks.checkNotNull(error, "error");
                Logger logger = LogHolder.logger;
                error.toString();
                Object[] args = new Object[0];
                logger.getClass();
                Logger.log(args);
                return new LoadError(ErrorType.ERROR_LOADING_URL, error.getLocalizedMessage(), null, 4);
            default:
                NullChecks.checkNotNull((Throwable) input, "it");
                return Boolean.FALSE;
        }
    }

    @Override
    public Object getComponents(DependencyContainer container) {
        // Codes 0 to 9 each pick one registrar entry point and pass it the container; every other
        // code goes to AbtRegistrar.
        switch (this.switchingField) {
            case 0:
                return TransportRegistrar.c(container);
            case 1:
                return TransportRegistrar.b(container);
            case 2:
                return TransportRegistrar.a(container);
            case 3:
                return FirebaseDynamicLinkRegistrar.a(container);
            case 4:
                return FirebaseSessionsRegistrar.e(container);
            case 5:
                return FirebaseSessionsRegistrar.f(container);
            case 6:
                return FirebaseSessionsRegistrar.a(container);
            case 7:
                return FirebaseSessionsRegistrar.b(container);
            case 8:
                return FirebaseSessionsRegistrar.d(container);
            case 9:
                return FirebaseSessionsRegistrar.c(container);
            default:
                return AbtRegistrar.a(container);
        }
    }

    /**
     * Failures are ignored; nothing is logged or rethrown.
     */
    @Override
    public void onFailure(Exception exc) {
    }

    @Override
    public BaseKey parseKey(KeySerialization serialization) throws GeneralSecurityException {
        // Code 11 parses AES-CMAC keys and every other code parses HMAC keys, so a handler with an
        // unlisted code reports an HMAC type URL mismatch for an AES-CMAC key.
        int type = this.switchingField;
        SerializedKey serializedKey = (SerializedKey) serialization;
        switch (type) {
            case 11:
                // The type URL check sits outside the try, so a mismatch reaches the caller as
                // IllegalArgumentException rather than being turned into GeneralSecurityException.
                if (!serializedKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    AesCmacKeyProto keyProto = AesCmacKeyProto.parse(serializedKey.value, ExtensionRegistryLite.getEmptyRegistry());
                    // This GeneralSecurityException is not matched by the catch below, so the
                    // caller sees the version message itself.
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    SharedBuilder paramsBuilder = new SharedBuilder();
                    paramsBuilder.params = null;
                    paramsBuilder.data = null;
                    paramsBuilder.option = MacConstants.AES_CMAC_DEFAULT_VARIANT;
                    // Key size is the byte length of the stored key value, so a 32-byte value
                    // gives a key size of 32; the tag size comes from the proto's params.
                    paramsBuilder.setKeySize(keyProto.getKeyValue().size());
                    paramsBuilder.setTagSize(keyProto.getParams().getTagSize());
                    // The variant derived from the serialization's output prefix overrides the
                    // default assigned above.
                    paramsBuilder.option = AesCmacVariantMapper.fromOutputPrefix(serializedKey.outputPrefix);
                    AesCmacParams parameters = paramsBuilder.buildAesCmacParams();
                    // A second builder of the same class holds the parameters in params, the
                    // wrapped key bytes in data and the ID requirement in option; which fields
                    // matter depends on the build method called.
                    SharedBuilder keyBuilder = new SharedBuilder();
                    keyBuilder.data = null;
                    keyBuilder.option = null;
                    keyBuilder.params = parameters;
                    byte[] keyBytes = keyProto.getKeyValue().k();
                    keyBuilder.data = new ActivityClickListener(KeyBytes.wrap(keyBytes), 22);
                    keyBuilder.option = serializedKey.idRequirement;
                    return keyBuilder.buildAesCmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            default:
                if (!serializedKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    HmacKeyProto keyProto = HmacKeyProto.parse(serializedKey.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Same flow as the AES-CMAC branch, with the hash type added from the proto's
                    // hash enum.
                    HmacParamsBuilder paramsBuilder = new HmacParamsBuilder();
                    paramsBuilder.keySize = null;
                    paramsBuilder.tagSize = null;
                    paramsBuilder.hashType = null;
                    paramsBuilder.variant = MacConstants.HMAC_DEFAULT_VARIANT;
                    paramsBuilder.keySize = keyProto.getKeyValue().size();
                    paramsBuilder.tagSize = keyProto.getParams().getTagSize();
                    paramsBuilder.hashType = HmacEnumMapper.toHashType(keyProto.getParams().getHash());
                    paramsBuilder.variant = HmacEnumMapper.toVariant(serializedKey.outputPrefix);
                    HmacParams parameters = paramsBuilder.build();
                    SharedBuilder keyBuilder = new SharedBuilder();
                    keyBuilder.data = null;
                    keyBuilder.option = null;
                    keyBuilder.params = parameters;
                    byte[] keyBytes = keyProto.getKeyValue().k();
                    keyBuilder.data = new ActivityClickListener(KeyBytes.wrap(keyBytes), 22);
                    keyBuilder.option = serializedKey.idRequirement;
                    return keyBuilder.buildHmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    @Override
    public Object process(Object event, Object pdf) {
        // Combines a load event with its PDF response: both are null-checked, then the event is
        // discarded and the response is returned unchanged.
        PdfLoadEvent loadEvent = (PdfLoadEvent) event;
        PdfResponse pdfResponse = (PdfResponse) pdf;
        NullChecks.checkNotNull(loadEvent, "<anonymous parameter 0>");
        NullChecks.checkNotNull(pdfResponse, "pdf");
        return pdfResponse;
    }

    public Object createPrimitive(BaseKey key) throws GeneralSecurityException {
        // Code 10 treats the key as AES-CMAC and any other code as HMAC; a key of the other class
        // fails the cast with ClassCastException before any FIPS check, and the primitive is
        // returned only when its check passes.
        switch (this.switchingField) {
            case 10:
                AesCmacKeyEntry aesCmacKey = (AesCmacKeyEntry) key;
                MacPrimitive aesCmacPrimitive = new MacPrimitive();
                if (FipsChecks.isAllowed(1)) {
                    return aesCmacPrimitive;
                }
                throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
            default:
                HmacKeyEntry hmacKey = (HmacKeyEntry) key;
                MacPrimitive hmacPrimitive = new MacPrimitive();
                if (FipsChecks.isAllowedWithBoringCrypto(2)) {
                    return hmacPrimitive;
                }
                throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
    }

    public String getEnvironmentTag(Context context) {
        String str = "";
        // str starts empty so branches that find no value return an empty string, never null.
        switch (this.switchingField) {
            case 18:
                // Codes 18 and 19 report the target and minimum SDK levels as decimal text, so
                // level 34 becomes "34".
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    str = String.valueOf(applicationInfo.targetSdkVersion);
                }
                return str;
            case 19:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                if (applicationInfo2 != null) {
                    str = String.valueOf(applicationInfo2.minSdkVersion);
                }
                return str;
            case 20:
                // Feature checks run in a fixed order and the first match wins, so a device
                // reporting both television and watch features is tagged tv; no match yields an
                // empty string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded";
                }
                return "";
            default:
                // Any other code looks up the package that installed this app; when the installer
                // is unknown and the lookup returns null, the empty string is returned.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    str = FirebaseCommonRegistrar.a(installerPackageName);
                }
                return str;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The success value is cast to String, so a non-String result throws ClassCastException,
        // while null is logged as the text null.
        InAppLog.debug("Starting InAppMessaging runtime with Installation ID " + (String) obj);
    }

    public void resetView(TabItem tab) {
        switch (this.switchingField) {
            // Code 14 clears the tab's text and then refreshes its view when one is attached, so a
            // tab without a view only has its text reset; every other code leaves the tab
            // untouched.
            case 14:
                boolean expiredShown = HybridOnboardingActivity.sessionExpiredShown;
                if (TextUtils.isEmpty(tab.contentDescription) && !TextUtils.isEmpty(null)) {
                    tab.view.setContentDescription(null);
                }
                tab.text = null;
                TabItemView view = tab.view;
                if (view != null) {
                    view.refresh();
                    return;
                }
                return;
            default:
                int defaultValue = NewUserOnboardingActivity.DEFAULT_ZERO;
                return;
        }
    }
}
