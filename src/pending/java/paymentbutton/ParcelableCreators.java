package paymentbutton;

import checks.NullChecks;

import transfer.TransferMetadata;

import eventlog.TimeWindow;
import eventlog.ResponseData;

import connection.ServiceOptions;
import connection.ConnectionOptions;
import connection.ServiceBinding;
import connection.PendingIntentRecord;
import connection.StatusRecord;

import payment.PaymentError;
import payment.ErrorCode;

import model.MerchantInfo;
import model.DoubleRecord;
import model.PaymentResult;
import model.AccountRecord;
import model.TransactionInfo;

import records.DateRecord;

import util.StringHelper;

import tokens.ChunkRecord;

import parcelio.ParcelReader;

import android.app.PendingIntent;
import android.database.CursorWindow;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.clearcut.zzr;

import eu.quamera.pia.WebviewError;

import java.util.ArrayList;
import java.util.Date;

public final class ParcelableCreators implements Parcelable.Creator {
    public final int type;

    public ParcelableCreators(int n) {
        this.type = n;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.type) {
            case 0: {
                NullChecks.checkParameter(in, "in");
                return new WebviewError.RedirectURLWithUnrecognizedResponseCode(in.readString());
            }
            case 1: {
                NullChecks.checkParameter(in, "in");
                return new WebviewError.RedirectWithCancellation(in.readString(), in.readString());
            }
            case 2: {
                NullChecks.checkParameter(in, "in");
                return new WebviewError.TerminalResponseMissingRedirectURL(in.readString());
            }
            case 3: {
                NullChecks.checkParameter(in, "in");
                return new WebviewError.UnknownRedirectURL(in.readString());
            }
            case 4: {
                int end = ParcelReader.readHeader(in);
                int number1 = 0;
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                Uri uri = null;
                String text7 = null;
                String text9 = null;
                ArrayList scopes = null;
                String text11 = null;
                String text12 = null;
                long timestamp = 0L;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            number1 = ParcelReader.readInt(in, header);
                            continue;
                        case '\u0002':
                            text2 = ParcelReader.readString(in, header);
                            continue;
                        case '\u0003':
                            text3 = ParcelReader.readString(in, header);
                            continue;
                        case '\u0004':
                            text4 = ParcelReader.readString(in, header);
                            continue;
                        case '\u0005':
                            text5 = ParcelReader.readString(in, header);
                            continue;
                        case '\u0006':
                            uri = (Uri) ParcelReader.readParcelable(in, header, Uri.CREATOR);
                            continue;
                        case '\u0007':
                            text7 = ParcelReader.readString(in, header);
                            continue;
                        case '\b':
                            timestamp = ParcelReader.readLong(in, header);
                            continue;
                        case '\t':
                            text9 = ParcelReader.readString(in, header);
                            continue;
                        case '\n':
                            scopes = ParcelReader.readTypedList(in, header, Scope.CREATOR);
                            continue;
                        case '\u000b':
                            text11 = ParcelReader.readString(in, header);
                            continue;
                        case '\f':
                            text12 = ParcelReader.readString(in, header);
                            continue;
                        default:
                            ParcelReader.skipField(in, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new GoogleSignInAccount(number1, text2, text3, text4, text5, uri, text7, timestamp, text9, scopes, text11, text12);
            }
            case 5: {
                TransferMetadata metadata = new TransferMetadata();
                metadata.startValue = 0;
                metadata.endValue = 0;
                metadata.key = in.readString();
                metadata.startValue = in.readInt();
                metadata.endValue = in.readInt();
                metadata.label = in.readString();
                metadata.detail = in.readString();
                metadata.note = in.readString();
                metadata.extra = in.readString();
                metadata.flags = in.readInt();
                metadata.values = in.createIntArray();
                return metadata;
            }
            case 6: {
                int end = ParcelReader.readHeader(in);
                boolean flag1 = false;
                long long3 = 0L;
                long long2 = 0L;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                ParcelReader.skipField(in, header);
                                continue;
                            }
                            long3 = ParcelReader.readLong(in, header);
                            continue;
                        }
                        long2 = ParcelReader.readLong(in, header);
                        continue;
                    }
                    flag1 = ParcelReader.readBoolean(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new TimeWindow(long3, long2, flag1);
            }
            case 7: {
                int end = ParcelReader.readHeader(in);
                zzr record2 = null;
                byte[] bytes3 = null;
                int[] ints4 = null;
                String[] strings5 = null;
                int[] ints6 = null;
                byte[][] byteArrays7 = null;
                ChunkRecord[] tokens9 = null;
                boolean flag8 = true;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            record2 = (zzr) ParcelReader.readParcelable(in, header, zzr.CREATOR);
                            continue;
                        case '\u0003':
                            bytes3 = ParcelReader.readByteArray(in, header);
                            continue;
                        case '\u0004':
                            ints4 = ParcelReader.readIntArray(in, header);
                            continue;
                        case '\u0005':
                            strings5 = ParcelReader.readStringArray(in, header);
                            continue;
                        case '\u0006':
                            ints6 = ParcelReader.readIntArray(in, header);
                            continue;
                        case '\u0007':
                            byteArrays7 = ParcelReader.readByteArrayArray(in, header);
                            continue;
                        case '\b':
                            flag8 = ParcelReader.readBoolean(in, header);
                            continue;
                        case '\t':
                            tokens9 = (ChunkRecord[]) ParcelReader.readTypedArray(in, header, ChunkRecord.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(in, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ResponseData(record2, bytes3, ints4, strings5, ints6, byteArrays7, flag8, tokens9);
            }
            case 8: {
                PaymentError error = new PaymentError();
                error.code = (ErrorCode) in.readSerializable();
                error.message = in.readString();
                // A leading 0 marks an absent status code
                error.statusCode = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
                return error;
            }
            case 9: {
                MerchantInfo merchantInfo = new MerchantInfo();
                merchantInfo.active = false;
                merchantInfo.name = in.readString();
                merchantInfo.active = in.readByte() == 1;
                return merchantInfo;
            }
            case 10: {
                DoubleRecord doubleRecord = new DoubleRecord();
                doubleRecord.value = in.readDouble();
                doubleRecord.text = in.readString();
                return doubleRecord;
            }
            case 11: {
                PaymentResult result = new PaymentResult();
                result.success = in.readByte() != 0;
                result.error = (PaymentError) in.readParcelable(PaymentError.class.getClassLoader());
                return result;
            }
            case 12: {
                AccountRecord account = new AccountRecord();
                account.name = in.readString();
                account.type = StringHelper.parse(in.readString());
                account.label = in.readString();
                account.primary = in.readByte() != 0;
                account.visible = in.readByte() != 0;
                account.position = in.readInt();
                return account;
            }
            case 13: {
                TransactionInfo info = new TransactionInfo();
                info.title = null;
                info.subtitle = null;
                info.description = null;
                info.reference = null;
                info.title = in.readString();
                info.subtitle = in.readString();
                info.description = in.readString();
                info.reference = in.readString();
                return info;
            }
            case 14: {
                int end = ParcelReader.readHeader(in);
                PendingIntent intent = null;
                int number1 = 0;
                int number2 = 0;
                String text4 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    ParcelReader.skipField(in, header);
                                    continue;
                                }
                                text4 = ParcelReader.readString(in, header);
                                continue;
                            }
                            intent = (PendingIntent) ParcelReader.readParcelable(in, header, PendingIntent.CREATOR);
                            continue;
                        }
                        number2 = ParcelReader.readInt(in, header);
                        continue;
                    }
                    number1 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new PendingIntentRecord(number1, number2, intent, text4);
            }
            case 15: {
                int end = ParcelReader.readHeader(in);
                long long3 = -1L;
                int number2 = 0;
                String text1 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                ParcelReader.skipField(in, header);
                                continue;
                            }
                            long3 = ParcelReader.readLong(in, header);
                            continue;
                        }
                        number2 = ParcelReader.readInt(in, header);
                        continue;
                    }
                    text1 = ParcelReader.readString(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new StatusRecord(number2, text1, long3);
            }
            case 16: {
                int end = ParcelReader.readHeader(in);
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                String text1 = null;
                IBinder binder = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            text1 = ParcelReader.readString(in, header);
                            continue;
                        case '\u0002':
                            flag2 = ParcelReader.readBoolean(in, header);
                            continue;
                        case '\u0003':
                            flag3 = ParcelReader.readBoolean(in, header);
                            continue;
                        case '\u0004':
                            binder = ParcelReader.readBinder(in, header);
                            continue;
                        case '\u0005':
                            flag5 = ParcelReader.readBoolean(in, header);
                            continue;
                        case '\u0006':
                            flag6 = ParcelReader.readBoolean(in, header);
                            continue;
                        default:
                            ParcelReader.skipField(in, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ServiceOptions(text1, flag2, flag3, binder, flag5, flag6);
            }
            case 17: {
                int end = ParcelReader.readHeader(in);
                boolean flag1 = false;
                int number4 = 0;
                String text2 = null;
                int number3 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    ParcelReader.skipField(in, header);
                                    continue;
                                }
                                number4 = ParcelReader.readInt(in, header);
                                continue;
                            }
                            number3 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        text2 = ParcelReader.readString(in, header);
                        continue;
                    }
                    flag1 = ParcelReader.readBoolean(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ConnectionOptions(text2, number3, number4, flag1);
            }
            case 18: {
                int end = ParcelReader.readHeader(in);
                boolean flag3 = false;
                String text1 = null;
                IBinder binder = null;
                boolean flag4 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    ParcelReader.skipField(in, header);
                                    continue;
                                }
                                flag4 = ParcelReader.readBoolean(in, header);
                                continue;
                            }
                            flag3 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        binder = ParcelReader.readBinder(in, header);
                        continue;
                    }
                    text1 = ParcelReader.readString(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ServiceBinding(text1, binder, flag3, flag4);
            }
            case 19: {
                DateRecord dateRecord = new DateRecord();
                dateRecord.title = in.readString();
                dateRecord.text = in.readString();
                dateRecord.date = (Date) in.readSerializable();
                return dateRecord;
            }
            case 20: {
                int end = ParcelReader.readHeader(in);
                int i = 0;
                int number1000 = 0;
                int number3 = 0;
                String[] strings1 = null;
                CursorWindow[] windows = null;
                Bundle bundle = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u03e8') {
                                        ParcelReader.skipField(in, header);
                                        continue;
                                    }
                                    number1000 = ParcelReader.readInt(in, header);
                                    continue;
                                }
                                bundle = ParcelReader.readBundle(in, header);
                                continue;
                            }
                            number3 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        windows = (CursorWindow[]) ParcelReader.readTypedArray(in, header, CursorWindow.CREATOR);
                        continue;
                    }
                    strings1 = ParcelReader.readStringArray(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                DataHolder holder = new DataHolder(number1000, strings1, windows, number3, bundle);
                // Map each column name to its index
                holder.M = new Bundle();
                int columnIndex = 0;
                while (true) {
                    String[] holderColumns = holder.L;
                    if (columnIndex >= holderColumns.length) {
                        break;
                    }
                    holder.M.putInt(holderColumns[columnIndex], columnIndex);
                    columnIndex++;
                }
                // Record the starting row offset of every cursor window
                CursorWindow[] holderWindows = holder.N;
                holder.Q = new int[holderWindows.length];
                int offset = 0;
                for (; i < holderWindows.length; i++) {
                    holder.Q[i] = offset;
                    int startPosition = holderWindows[i].getStartPosition();
                    offset += holderWindows[i].getNumRows() - (offset - startPosition);
                }
                return holder;
            }
            case 21:
                return new MediaBrowserCompat$MediaItem(in);
            case 22: {
                Object source = MediaDescription.CREATOR.createFromParcel(in);
                MediaDescriptionCompat compat = null;
                if (source != null) {
                    MediaDescription description = (MediaDescription) source;
                    String mediaId = description.getMediaId();
                    CharSequence title = description.getTitle();
                    CharSequence subtitle = description.getSubtitle();
                    CharSequence descriptionText = description.getDescription();
                    Bitmap iconBitmap = description.getIconBitmap();
                    Uri iconUri = description.getIconUri();
                    Bundle extras = description.getExtras();
                    Uri mediaUri;
                    if (extras != null) {
                        extras.setClassLoader(android.support.v4.media.session.a_2.class.getClassLoader());
                        mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    } else {
                        mediaUri = null;
                    }
                    // A media URI carried in the extras is taken out again, along with its marker keys
                    if (mediaUri != null) {
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                && extras.size() == 2) {
                            extras = null;
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    Uri uri = mediaUri == null ? description.getMediaUri() : mediaUri;
                    compat = new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri,
                            extras, uri);
                    compat.S = source;
                }
                return compat;
            }
            case 23:
                return new MediaMetadataCompat(in);
            case 24:
                return new RatingCompat(in.readInt(), in.readFloat());
            case 25:
                return new MediaSessionCompat$QueueItem(in);
            case 26: {
                MediaSessionCompat$ResultReceiverWrapper wrapper = new MediaSessionCompat$ResultReceiverWrapper();
                wrapper.K = ResultReceiver.CREATOR.createFromParcel(in);
                return wrapper;
            }
            case 27: {
                Parcelable parcelable = in.readParcelable(null);
                return new MediaSessionCompat$Token(parcelable);
            }
            case 28: {
                ParcelableVolumeInfo info = new ParcelableVolumeInfo();
                info.K = in.readInt();
                info.M = in.readInt();
                info.N = in.readInt();
                info.O = in.readInt();
                info.L = in.readInt();
                return info;
            }
            default:
                return new PlaybackStateCompat(in);
        }
    }

    @Override
    public final Object[] newArray(int n) {
        switch (this.type) {
            default: {
                return new PlaybackStateCompat[n];
            }
            case 28: {
                return new ParcelableVolumeInfo[n];
            }
            case 27: {
                return new MediaSessionCompat$Token[n];
            }
            case 26: {
                return new MediaSessionCompat$ResultReceiverWrapper[n];
            }
            case 25: {
                return new MediaSessionCompat$QueueItem[n];
            }
            case 24: {
                return new RatingCompat[n];
            }
            case 23: {
                return new MediaMetadataCompat[n];
            }
            case 22: {
                return new MediaDescriptionCompat[n];
            }
            case 21: {
                return new MediaBrowserCompat$MediaItem[n];
            }
            case 20: {
                return new DataHolder[n];
            }
            case 19: {
                return new DateRecord[n];
            }
            case 18: {
                return new ServiceBinding[n];
            }
            case 17: {
                return new ConnectionOptions[n];
            }
            case 16: {
                return new ServiceOptions[n];
            }
            case 15: {
                return new StatusRecord[n];
            }
            case 14: {
                return new PendingIntentRecord[n];
            }
            case 13: {
                return new TransactionInfo[n];
            }
            case 12: {
                return new AccountRecord[n];
            }
            case 11: {
                return new PaymentResult[n];
            }
            case 10: {
                return new DoubleRecord[n];
            }
            case 9: {
                return new MerchantInfo[n];
            }
            case 8: {
                return new PaymentError[n];
            }
            case 7: {
                return new ResponseData[n];
            }
            case 6: {
                return new TimeWindow[n];
            }
            case 5: {
                return new TransferMetadata[n];
            }
            case 4: {
                return new GoogleSignInAccount[n];
            }
            case 3: {
                return new WebviewError.UnknownRedirectURL[n];
            }
            case 2: {
                return new WebviewError.TerminalResponseMissingRedirectURL[n];
            }
            case 1: {
                return new WebviewError.RedirectWithCancellation[n];
            }
            case 0:
        }
        return new WebviewError.RedirectURLWithUnrecognizedResponseCode[n];
    }
}
