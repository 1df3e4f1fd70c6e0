/*
 * Chooses its behaviour from the integer kind fixed at construction, and most interface methods
 * branch on it. registerComponents hands a component lookup to one of several Firebase registrars.
 * readJson turns a crash-report JSON object into a file, rollout assignment, thread, binary image
 * or build-id value. Thread parsing reads frames through a second handler whose kind has no case
 * of its own, so it uses the default readEntry branch. apply maps errors to result objects or
 * encodes reports and payloads to bytes, and parseParameters checks serialized Tink AES-EAX or
 * AES-GCM keys and builds key objects from them.
 */
package app.pipeline;

import common.StringBuilderJoiner;

import android.util.Base64;
import android.util.JsonReader;

import report.CrashReport;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.jalviza.arrow.data.api.mfa.MfaOperationResult;

import app.checkout.PaymentState;
import app.settings2.TokenRefreshError;
import app.auth.SsoRefreshResult;
import app.ui.binding.NotificationSettingsBinding;
import logging.LogHolder;
import tracing.Logger;
import callbacks.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.List;

import retrofit2.HttpException;

public final class ActionHandler implements mapping.Mapper, supply.ValueSource, components.InstanceFactory, transform.Transformer, Consumer, async.TaskStep, deferred.ReadyHandler, providers.InstanceProvider, keys.FormatParser {
    /**
     * Selects the branch taken in every switch below; a kind that no switch names always goes to
     * that switch's default branch.
     */
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The context is ignored; kind is always 2, which no switch names, so each method takes its
     * default branch (for example, DatabaseRegistrar in registerComponents and
     * ReportJson.readEntry in readJson).
     */
    public ActionHandler(bootstrap.BootstrapContext context) {
        this.kind = 2;
    }

    @Override
    public Object registerComponents(registry.ComponentLookup lookup) {
        switch (this.kind) {
            case 3:
                return FirebaseInstallationsRegistrar.a(lookup);
            case 15:
                return FirebaseMessagingRegistrar.a(lookup);
            case 17:
                return FirebasePerfRegistrar.a(lookup);
            default:
                return DatabaseRegistrar.a(lookup);
        }
    }

    /**
     * Each branch reads one JSON object with the same pattern: loop over names, store the known
     * fields, skip unknown ones, then list the required fields that are still null in a fixed
     * order and throw IllegalStateException if any are missing. The reader must be positioned at
     * the start of an object.
     */
    public Object readJson(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 5:
                jsonReader.beginObject();
                // Both stay null until their key appears, so a null after the loop means the key
                // was absent from the object.
                String fileName = null;
                byte[] fileContents = null;
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    // Calling getClass throws NullPointerException if the name is null, before any
                    // comparison is made.
                    name.getClass();
                    if (!name.equals("filename")) {
                        if (!name.equals("contents")) {
                            jsonReader.skipValue();
                        } else {
                            // Contents arrive as a Base64 string and are decoded to raw bytes
                            // before they are stored.
                            byte[] decodedContents = Base64.decode(jsonReader.nextString(), 2);
                            if (decodedContents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            fileContents = decodedContents;
                        }
                    } else {
                        String nextFileName = jsonReader.nextString();
                        if (nextFileName == null) {
                            throw new NullPointerException("Null filename");
                        }
                        fileName = nextFileName;
                    }
                }
                jsonReader.endObject();
                // Missing names are appended in a fixed order, so an object with neither key gives
                // "Missing required properties: filename contents".
                String missingFileProperties = "";
                if (fileName == null) {
                    missingFileProperties = " filename";
                }
                if (fileContents == null) {
                    missingFileProperties = missingFileProperties.concat(" contents");
                }
                if (missingFileProperties.isEmpty()) {
                    return new report.ReportFile(fileName, fileContents);
                }
                throw new IllegalStateException("Missing required properties:".concat(missingFileProperties));
            case 6:
                // Fields go into a builder, and build() is called only after the whole object has
                // been read, so keys may appear in any order.
                rollouts.RolloutAssignmentBuilder assignmentBuilder = new rollouts.RolloutAssignmentBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String assignmentField = jsonReader.nextName();
                    assignmentField.getClass();
                    switch (assignmentField) {
                        case "parameterValue":
                            String parameterValue = jsonReader.nextString();
                            if (parameterValue == null) {
                                throw new NullPointerException("Null parameterValue");
                            }
                            assignmentBuilder.parameterValue = parameterValue;
                            break;
                        case "parameterKey":
                            String parameterKey = jsonReader.nextString();
                            if (parameterKey == null) {
                                throw new NullPointerException("Null parameterKey");
                            }
                            assignmentBuilder.parameterKey = parameterKey;
                            break;
                        // The variant is a nested object that gets its own required-field check:
                        // an object with only variantId gives "Missing required properties:
                        // rolloutId".
                        case "rolloutVariant":
                            jsonReader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (jsonReader.hasNext()) {
                                String variantField = jsonReader.nextName();
                                variantField.getClass();
                                if (!variantField.equals("variantId")) {
                                    if (!variantField.equals("rolloutId")) {
                                        jsonReader.skipValue();
                                    } else {
                                        rolloutId = jsonReader.nextString();
                                        if (rolloutId == null) {
                                            throw new NullPointerException("Null rolloutId");
                                        }
                                    }
                                } else {
                                    variantId = jsonReader.nextString();
                                    if (variantId == null) {
                                        throw new NullPointerException("Null variantId");
                                    }
                                }
                            }
                            jsonReader.endObject();
                            String missingVariantProperties = "";
                            if (rolloutId == null) {
                                missingVariantProperties = " rolloutId";
                            }
                            if (variantId == null) {
                                missingVariantProperties = missingVariantProperties.concat(" variantId");
                            }
                            if (!missingVariantProperties.isEmpty()) {
                                throw new IllegalStateException("Missing required properties:".concat(missingVariantProperties));
                            }
                            assignmentBuilder.variant = new report.RolloutVariant(rolloutId, variantId);
                            break;
                        case "templateVersion":
                            // The template version is read as a number, not a string, so a quoted
                            // value would make nextLong parse the string form.
                            assignmentBuilder.templateVersion = jsonReader.nextLong();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return assignmentBuilder.build();
            case 7:
                jsonReader.beginObject();
                String threadName = null;
                // Importance is boxed so that null can mean "not seen"; a primitive int would
                // default to 0 and hide a missing key.
                Integer importance = null;
                List frames = null;
                while (jsonReader.hasNext()) {
                    String threadField = jsonReader.nextName();
                    threadField.getClass();
                    switch (threadField) {
                        case "name":
                            threadName = jsonReader.nextString();
                            if (threadName == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "frames":
                            // Each element of the frames array is read by a kind-9 handler, which
                            // has no case here and so parses every frame with
                            // ReportJson.readEntry.
                            ActionHandler frameReader = new ActionHandler(9);
                            frames = reportjson.ReportJson.readList(jsonReader, frameReader);
                            if (frames == null) {
                                throw new NullPointerException("Null frames");
                            }
                            break;
                        case "importance":
                            importance = jsonReader.nextInt();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Name, importance and frames are all required; for example, an object holding
                // only name gives "Missing required properties: importance frames".
                String missingThreadProperties = "";
                if (threadName == null) {
                    missingThreadProperties = " name";
                }
                if (importance == null) {
                    missingThreadProperties = missingThreadProperties.concat(" importance");
                }
                if (frames == null) {
                    missingThreadProperties = StringBuilderJoiner.join(missingThreadProperties, " frames");
                }
                if (missingThreadProperties.isEmpty()) {
                    return new report.ThreadInfo(threadName, importance, frames);
                }
                throw new IllegalStateException("Missing required properties:".concat(missingThreadProperties));
            case 8:
                jsonReader.beginObject();
                // Address and size are boxed Longs so that absence can be detected after the loop.
                Long imageSize = null;
                String imageName = null;
                String imageUuid = null;
                Long baseAddress = null;
                while (jsonReader.hasNext()) {
                    String imageField = jsonReader.nextName();
                    imageField.getClass();
                    switch (imageField) {
                        case "baseAddress":
                            baseAddress = jsonReader.nextLong();
                            break;
                        case "name":
                            imageName = jsonReader.nextString();
                            if (imageName == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "size":
                            imageSize = jsonReader.nextLong();
                            break;
                        case "uuid":
                            // The uuid is Base64-decoded and then read as text in
                            // CrashReport.CHARSET. It is optional: no missing-property check
                            // covers it, so it stays null when the key is absent.
                            byte[] uuidBytes = Base64.decode(jsonReader.nextString(), 2);
                            imageUuid = new String(uuidBytes, CrashReport.CHARSET);
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Required fields are baseAddress, size and name. With only uuid present, the
                // message is "Missing required properties: baseAddress size name".
                String missingImageProperties = "";
                if (baseAddress == null) {
                    missingImageProperties = " baseAddress";
                }
                if (imageSize == null) {
                    missingImageProperties = missingImageProperties.concat(" size");
                }
                if (imageName == null) {
                    missingImageProperties = StringBuilderJoiner.join(missingImageProperties, " name");
                }
                if (missingImageProperties.isEmpty()) {
                    return new report.BinaryImage(baseAddress, imageSize, imageName, imageUuid);
                }
                throw new IllegalStateException("Missing required properties:".concat(missingImageProperties));
            case 4:
                jsonReader.beginObject();
                String arch = null;
                String buildId = null;
                String libraryName = null;
                while (jsonReader.hasNext()) {
                    String mappingField = jsonReader.nextName();
                    mappingField.getClass();
                    switch (mappingField) {
                        case "buildId":
                            buildId = jsonReader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            break;
                        case "arch":
                            arch = jsonReader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            break;
                        case "libraryName":
                            libraryName = jsonReader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // The missing list is always built in the order arch, libraryName, buildId,
                // whatever order the keys had in the JSON.
                String missingMappingProperties = "";
                if (arch == null) {
                    missingMappingProperties = " arch";
                }
                if (libraryName == null) {
                    missingMappingProperties = missingMappingProperties.concat(" libraryName");
                }
                if (buildId == null) {
                    missingMappingProperties = StringBuilderJoiner.join(missingMappingProperties, " buildId");
                }
                if (missingMappingProperties.isEmpty()) {
                    return new report.BuildIdInfo(arch, libraryName, buildId);
                }
                throw new IllegalStateException("Missing required properties:".concat(missingMappingProperties));
            default:
                // Kind 9, which the thread branch uses for frames, arrives here, as do kind 2 and
                // any other kind not named above.
                return reportjson.ReportJson.readEntry(jsonReader);
        }
    }

    @Override
    public void handle(deferred.LazyValue lazyValue) {
        switch (this.kind) {
            case 19:
                guards.Guard.accept(lazyValue.get());
                throw null;
            default:
                guards.Guard.accept(lazyValue.get());
                throw null;
        }
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }

    @Override
    public void onError(Object obj) {
        // Takes its text from the Throwable's message, so a null message is logged as the word
        // "null". Every kind takes this same path.
        StringBuilder sb = new StringBuilder("Impressions store read fail: ");
        sb.append(((Throwable) obj).getMessage());
        logs.DebugLog.logError(sb.toString());
    }

    @Override
    public Object statusCode(async.AsyncResult result) {
        switch (this.kind) {
            case 13:
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                return (byte[]) obj;
            case 11:
                Throwable error = (Throwable) obj;
                E9.k_2.e(error, "error");
                // HTTP errors, meaning the server replied with a failure status, map to
                // INIT_FAILED; any other Throwable, such as a network IOException, maps to
                // INIT_ERROR.
                return error instanceof HttpException ? PaymentState.INIT_FAILED : PaymentState.INIT_ERROR;
            case 12:
                CrashReport crashReport = (CrashReport) obj;
                serial.ReportSerializer serializer = serial.ReportSerializer.INSTANCE;
                serializer.getClass();
                // The report is encoded to JSON text by ReportJson.ENCODER and then turned into
                // UTF-8 bytes.
                String encodedReport = reportjson.ReportJson.ENCODER.encode(crashReport);
                Charset utf8 = Charset.forName("UTF-8");
                byte[] bytes = encodedReport.getBytes(utf8);
                return bytes;
            case 16:
                assignments.RolloutsState rolloutsState = (assignments.RolloutsState) obj;
                rolloutsState.getClass();
                encoding.DataEncoder rolloutEncoder = rollouts.RolloutEncoding.ENCODER;
                rolloutEncoder.getClass();
                // The rollouts state is written into an in-memory stream, and the stream's bytes
                // are returned.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    rolloutEncoder.encode(rolloutsState, byteArrayOutputStream);
                } catch (IOException unused) {
                }
                return byteArrayOutputStream.toByteArray();
            case 22:
                E9.k_2.e((Throwable) obj, "throwable");
                Logger logger = LogHolder.LOGGER;
                Object[] noArgs = new Object[0];
                logger.getClass();
                Logger.logError(noArgs);
                // Always reports TRUE after logging, whatever the Throwable.
                return Boolean.TRUE;
            case 23:
                Throwable mfaError = (Throwable) obj;
                E9.k_2.e(mfaError, "err");
                // The result is always unsuccessful; its second flag is true only when the failure
                // is an IOException. Kind 24 builds the same result.
                return new MfaOperationResult(false, mfaError instanceof IOException, mfaError);
            case 24:
                Throwable mfaFailure = (Throwable) obj;
                E9.k_2.e(mfaFailure, "error");
                return new MfaOperationResult(false, mfaFailure instanceof IOException, mfaFailure);
            case 25:
                Throwable refreshError = (Throwable) obj;
                E9.k_2.e(refreshError, "it");
                // Builds a failed refresh result whose error is flagged true only for IOException;
                // the other error fields are null and the trailing argument is 1.
                return new SsoRefreshResult(null, new TokenRefreshError(refreshError instanceof IOException, null, null), 1);
            case 26:
                Throwable refreshFailure = (Throwable) obj;
                E9.k_2.e(refreshFailure, "it");
                Logger refreshLogger = LogHolder.LOGGER;
                Object[] refreshArgs = new Object[0];
                refreshLogger.getClass();
                // Same result as kind 25, but a warning is logged first.
                Logger.logWarning(refreshArgs);
                return new SsoRefreshResult(null, new TokenRefreshError(refreshFailure instanceof IOException, null, null), 1);
            default:
                return ((payload.Payload) obj).toBytes();
        }
    }

    @Override
    public crypto.ParsedKey parseParameters(keys.SerializedForm serializedForm) throws GeneralSecurityException {
        aead.OutputVariant variant;
        switch (this.kind) {
            case 28:
                keys.ProtoSerializedForm eaxForm = (keys.ProtoSerializedForm) serializedForm;
                // A wrong type URL throws IllegalArgumentException, not GeneralSecurityException,
                // so callers that catch only the checked exception will not catch it.
                if (!eaxForm.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    // Protobuf parse errors are caught below and rethrown as
                    // GeneralSecurityException with a fixed message.
                    keyformat.EaxKeyRecord eaxRecord = keyformat.EaxKeyRecord.parse(eaxForm.value, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    if (eaxRecord.version() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size = eaxRecord.keyValue().size();
                    // Only AES key lengths of 16, 24 or 32 bytes pass; a 20-byte key throws
                    // "Invalid key size 20; ...".
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    // EAX accepts a 12- or 16-byte IV taken from the stored parameters, unlike GCM
                    // below, which always uses 12.
                    int ivSize = eaxRecord.params().ivSize();
                    if (ivSize != 12 && ivSize != 16) {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                    }
                    // Prefix ordinals 1, 3, and 2 or 4 each pick a variant; ordinal 0 and any
                    // other value throw with the prefix label.
                    switch (eaxForm.outputPrefix.ordinal()) {
                        case 1:
                            variant = aead.OutputVariant.EAX_WITH_ID;
                            break;
                        case 2:
                        case 4:
                            variant = aead.OutputVariant.EAX_LEGACY;
                            break;
                        case 3:
                            variant = aead.OutputVariant.EAX_NO_PREFIX;
                            break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + eaxForm.outputPrefix.label());
                    }
                    NotificationSettingsBinding notificationSettingsBinding = new NotificationSettingsBinding(9);
                    notificationSettingsBinding.keyBytes = null;
                    notificationSettingsBinding.keyId = null;
                    // The parameters carry key size, IV size, a fixed tag size of 16 and the
                    // chosen output variant.
                    notificationSettingsBinding.parameters = new aead.EaxSettings(size, ivSize, 16, variant);
                    byte[] eaxKeyBytes = eaxRecord.keyValue().k();
                    // Key bytes are copied into a ByteSequence, and the serialized form's key id
                    // is attached before the EAX key is built.
                    notificationSettingsBinding.keyBytes = new common.TaggedValue(binary.ByteSequence.copyOf(eaxKeyBytes), 22);
                    notificationSettingsBinding.keyId = eaxForm.keyId;
                    return notificationSettingsBinding.buildEax();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            default:
                keys.ProtoSerializedForm gcmForm = (keys.ProtoSerializedForm) serializedForm;
                if (!gcmForm.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    keyformat.GcmKeyRecord gcmRecord = keyformat.GcmKeyRecord.parse(gcmForm.value, com.google.crypto.tink.shaded.protobuf.o_2.a());
                    if (gcmRecord.version() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size2 = gcmRecord.keyValue().size();
                    if (size2 != 16 && size2 != 24 && size2 != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size2)));
                    }
                    // Prefix mapping matches the EAX branch, but with GCM variants.
                    switch (gcmForm.outputPrefix.ordinal()) {
                        case 1:
                            variant = aead.OutputVariant.GCM_WITH_ID;
                            break;
                        case 2:
                        case 4:
                            variant = aead.OutputVariant.GCM_LEGACY;
                            break;
                        case 3:
                            variant = aead.OutputVariant.GCM_NO_PREFIX;
                            break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + gcmForm.outputPrefix.label());
                    }
                    // GCM parameters fix the IV at 12 bytes and the tag at 16; only the key size
                    // comes from the record.
                    aead.GcmSettings gcmSettings = new aead.GcmSettings(size2, 12, 16, variant);
                    NotificationSettingsBinding notificationSettingsBinding2 = new NotificationSettingsBinding(10);
                    notificationSettingsBinding2.keyBytes = null;
                    notificationSettingsBinding2.keyId = null;
                    notificationSettingsBinding2.parameters = gcmSettings;
                    byte[] gcmKeyBytes = gcmRecord.keyValue().k();
                    notificationSettingsBinding2.keyBytes = new common.TaggedValue(binary.ByteSequence.copyOf(gcmKeyBytes), 22);
                    notificationSettingsBinding2.keyId = gcmForm.keyId;
                    return notificationSettingsBinding2.buildGcm();
                } catch (InvalidProtocolBufferException e2) {
                    // A malformed GCM protobuf ends here with a fixed message, and the original
                    // parse exception is not passed on.
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
        }
    }
}
