package fi.belmeno.posti.android.soap;

import android.util.Base64;

import fi.belmeno.posti.android.errors.NoSessionException;
import fi.belmeno.posti.android.exception.ApiException;
import fi.belmeno.posti.android.service.UserState;
import fi.belmeno.posti.android.soap.model.SoapBody;
import fi.belmeno.posti.android.soap.model.map.FindLocationDetailsRequest;
import fi.belmeno.posti.android.soap.model.map.PostiLocationDetails;
import fi.belmeno.posti.android.soap.model.SoapEnvelope;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the soap/model requests: each is written with simple-xml (the soap/convert converters
 * apply) into a SOAP 1.1 envelope and posted to the service address, with the user's credentials
 * when there is a session. The answer is read into a SoapBody; a fault becomes an ApiException,
 * and a refused session (HTTP 401) a NoSessionException.
 */
public class SoapClient {
    /**
     * SOAP 1.1 envelope namespace. The soapenv prefix is written by hand around the serialized
     * request.
     */
    private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final Serializer serializer = new Persister(new AnnotationStrategy());
    private final String serviceUrl;
    private final UserState userState;

    public SoapClient(String serviceUrl, UserState userState) {
        this.serviceUrl = serviceUrl;
        this.userState = userState;
    }

    /** Sends the request and returns the answer's body; a network failure is an UncheckedIOException. */
    public SoapBody call(Object request) {
        try {
            return send(request);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The pickup point's name, address and opening hours. */
    public PostiLocationDetails getLocationDetails(String locationId) {
        return call(new FindLocationDetailsRequest(locationId)).FindLocationDetailsResponse;
    }

    /** The pickup points of the city or post code. */
    public java.util.List<fi.belmeno.posti.android.soap.model.shipment_tracking.PickupLocation> searchPickupPoints(String cityOrZipCode) {
        return call(new fi.belmeno.posti.android.soap.model.shipment_tracking.SearchPickupPointsRequest(cityOrZipCode))
                .searchPickupPointsResponse.pickupLocations;
    }

    /** Sets (active) or ends the redirection of the user's parcels to the pickup point; the new status. */
    public fi.belmeno.posti.android.soap.model.shipment_tracking.ParcelRedirectStatus setPickupPoint(boolean active, String language, String pupCode) {
        // The second field of the request is always sent as null here.
        return call(new fi.belmeno.posti.android.soap.model.shipment_tracking.SetParcelRedirectStatusRequest(active, null, language, pupCode))
                .setParcelRedirectStatusResponse;
    }

    private SoapBody send(Object request) throws IOException {
        StringWriter xml = new StringWriter();
        // The envelope is plain text around the serialized request, so the request class alone
        // decides the body element.
        xml.write("<soapenv:Envelope xmlns:soapenv=\"" + ENVELOPE_NS + "\"><soapenv:Body>");
        try {
            // A serializer failure becomes an IOException, which call() wraps as
            // UncheckedIOException.
            serializer.write(request, xml);
        } catch (Exception e) {
            throw new IOException("Cannot write " + request.getClass().getSimpleName(), e);
        }
        xml.write("</soapenv:Body></soapenv:Envelope>");

        HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The action is the request class's simple name in quotes, e.g.
            // "FindPostCodesRequest". Renaming a request class changes the action the service
            // receives.
            connection.setRequestProperty("SOAPAction", "\"" + request.getClass().getSimpleName() + "\"");
            // Basic authentication with "username:password" in UTF-8. NO_WRAP keeps the header on
            // one line. Without a session the request carries no credentials.
            if (userState.isLoggedIn()) {
                String credentials = userState.getUsername() + ":" + userState.getPassword();
                connection.setRequestProperty("Authorization", "Basic "
                        + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            OutputStream out = connection.getOutputStream();
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            // The whole body must be written before getResponseCode(), which sends the request.
            out.close();

            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A refused session is over: the credentials are dropped with it.
                userState.clearSession();
                // Thrown before any body is read, so a 401 never reaches the fault handling below.
                throw new NoSessionException("Session refused by the service");
            }
            // SOAP faults arrive with an error status, so the error stream is read rather than
            // dropped. With no stream, only the status code is reported.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            android.support.v4.app.b.a(in, bytes);
            in.close();
            SoapEnvelope envelope;
            try {
                // With strict false, elements the model classes do not declare are skipped instead
                // of failing the read.
                envelope = serializer.read(SoapEnvelope.class, bytes.toString("UTF-8"), false);
            } catch (Exception e) {
                throw new IOException("Cannot read the answer to " + request.getClass().getSimpleName(), e);
            }
            // The HTTP status is not checked here, so a fault in the body is thrown even with
            // status 200.
            if (envelope.body.Fault != null) {
                throw new ApiException(envelope.body.Fault);
            }
            return envelope.body;
        } finally {
            // Runs on every path, also when NoSessionException or ApiException leaves.
            connection.disconnect();
        }
    }

    // --- added for postcode search, netposti, notices and the map ---

    /** The post codes of the street, in the municipality when one is given. */
    public java.util.ArrayList<fi.belmeno.posti.android.soap.model.postcode_search.PostCode> searchPostcodes(String street, String city) {
        // An empty city is sent as null, so the search goes by street alone. A missing response
        // element gives an empty list.
        fi.belmeno.posti.android.soap.model.postcode_search.FindPostCodesResponse response = call(
                new fi.belmeno.posti.android.soap.model.postcode_search.FindPostCodesRequest(street, null,
                        city == null || city.isEmpty() ? null : city)).FindPostCodesResponse;
        return response != null ? response.postCodes : new java.util.ArrayList<fi.belmeno.posti.android.soap.model.postcode_search.PostCode>();
    }

    /** Reads the XML document at the path under the service address. */
    public <T> T get(String path, Class<T> type) {
        String text = getText(path);
        try {
            // With strict false, undeclared elements are skipped.
            return serializer.read(type, text, false);
        } catch (Exception e) {
            throw new UncheckedIOException(new IOException("Cannot read " + path, e));
        }
    }

    /** The document at the path under the service address, asked with the user's credentials. */
    public String getText(String path) {
        try {
            // Trailing slashes are stripped so one slash joins address and path: "x/api//" and
            // "a/b" give "x/api/a/b".
            HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl.replaceAll("/*$", "") + "/" + path).openConnection();
            try {
                if (userState.isLoggedIn()) {
                    String credentials = userState.getUsername() + ":" + userState.getPassword();
                    connection.setRequestProperty("Authorization", "Basic "
                            + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                }
                // Unlike send(), a 401 here keeps the stored session.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    throw new NoSessionException("Session refused by the service");
                }
                // Any status from 400 up becomes an IOException carrying the code.
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                android.support.v4.app.b.a(connection.getInputStream(), bytes);
                return bytes.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Whether the user has joined Netposti. */
    public fi.belmeno.posti.android.soap.model.netposti.NetpostiRegistrationData getNetpostiRegistration() {
        // Only the raw text of the document is fetched; NetpostiRegistrationData reads it.
        return new fi.belmeno.posti.android.soap.model.netposti.NetpostiRegistrationData(getText("netposti/registration"));
    }

    // Postcards and the address book.
    /** Asks the contact to share their address, in the language. */
    public void inviteContact(long contactId, String language) {
        call(new fi.belmeno.posti.android.soap.model.address_book.SubmitSharingRequestRequest(contactId, language));
    }

    public void addUserDay(fi.belmeno.posti.android.soap.model.calendar.RecurrableUserDay day) {
        fi.belmeno.posti.android.soap.model.calendar.CreateUserDayRequest request = new fi.belmeno.posti.android.soap.model.calendar.CreateUserDayRequest();
        request.setUserDay(day);
        call(request);
    }

    public void updateUserDay(fi.belmeno.posti.android.soap.model.calendar.RecurrableUserDay day) {
        call(new fi.belmeno.posti.android.soap.model.calendar.ModifyUserDayRequest(day));
    }

    public void deleteUserDay(long id) {
        call(new fi.belmeno.posti.android.soap.model.calendar.DeleteUserDayRequest(id));
    }
}
