// Stand-in for the older screens' SOAP back end: a small working SOAP 1.1 service on 127.0.0.1 (JDK HttpServer).
package fi.belmeno.posti.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Answers the operations the older screens send, from the request and the users it keeps: a user
 * is known by name and password (HTTP Basic; a wrong pair gets 401), and every answer is built
 * from that user's record. POST /soap takes the envelopes; GET /soap/createUserAccount is the
 * account page. Start: {@code new SoapServer().start(0)}, or main with a port (default 8089).
 */
public class SoapServer {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** A user of the service, with the data the services give about them. */
    public static class User {
        public final String password;
        public String firstNames;
        public String lastName;
        public String email;
        public String mobileNumber;
        public String streetAddress;
        public String postcode;
        public String city;
        /** Codes sent by text message, by the phone number they confirm. */
        public final Map<String, String> verificationCodes = new ConcurrentHashMap<String, String>();
        public final List<String> verifiedNumbers = new ArrayList<String>();
        public boolean automaticTracking;
        public String pushNotifications = "NO_PUSH_NOTIFICATIONS";
        /** Services the user has joined, e.g. POSTI_ELECTRONIC_SERVICES. */
        public final List<String> serviceKeys = new ArrayList<String>();

        public User(String password) {
            this.password = password;
        }
    }

    /** A shipment the tracking service knows. */
    public static class Shipment {
        public String sender;
        public String recipient;
        /** RECEIVING or SENT, as seen by the user whose list holds it. */
        public String direction = "RECEIVING";
        /** e.g. IN_TRANSPORT, READY_FOR_PICKUP, DELIVERED. */
        public String phase;
        /** The phase for people, in English. */
        public String statusText;
        public String pickupPointCode;
        public String lockerCode;
        /** Events as "yyyy-MM-dd|text", oldest first. */
        public final List<String> events = new ArrayList<String>();
    }

    private final Map<String, User> users = new ConcurrentHashMap<String, User>();
    /** Pickup point names and opening hours by id. */
    private final Map<String, String[]> pickupPoints = new ConcurrentHashMap<String, String[]>();
    private final Map<String, Shipment> shipments = new ConcurrentHashMap<String, Shipment>();
    /** Tracking codes of each user's shipment list. */
    private final Map<String, List<String>> lists = new ConcurrentHashMap<String, List<String>>();
    private HttpServer server;

    public User addUser(String username, String password) {
        User user = new User(password);
        users.put(username, user);
        return user;
    }

    /** Adds a shipment under the tracking code, to the user's list when a user name is given. */
    public Shipment addShipment(String trackingCode, String username) {
        Shipment shipment = new Shipment();
        shipments.put(trackingCode, shipment);
        if (username != null) {
            lists.computeIfAbsent(username, u -> new ArrayList<String>()).add(trackingCode);
        }
        return shipment;
    }

    public void addPickupPoint(String id, String name, String availability) {
        pickupPoints.put(id, new String[] { name, availability });
    }

    /** Starts on the port (0: any free one); returns the service address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/soap", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/soap";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().endsWith("/createUserAccount")) {
                reply(exchange, 200, "text/html", "<html><body><h1>New user account</h1>"
                        + "<form method=\"post\"><input name=\"username\"/><input name=\"password\" type=\"password\"/></form>"
                        + "</body></html>");
                return;
            }
            Document request = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody());
            Element operation = firstChild((Element) request.getElementsByTagNameNS(SOAP_NS, "Body").item(0));
            String name = operation.getLocalName();
            String username = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            User user = username != null ? users.get(username) : null;
            boolean open = "getShipmentTrackingDataRequest".equals(name) || "FindLocationDetailsRequest".equals(name);
            if (user == null && !open) {
                reply(exchange, 401, "text/plain", "Unauthorized");
                return;
            }
            Document answer = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().newDocument();
            Element envelope = answer.createElementNS(SOAP_NS, "soap:Envelope");
            answer.appendChild(envelope);
            Element body = child(envelope, SOAP_NS, "soap:Body", null);
            if ("getUserProfileRequest".equals(name)) {
                userProfile(body, operation.getNamespaceURI(), user);
            } else if ("FindPersonRecipientInfoRequest".equals(name)) {
                person(body, operation.getNamespaceURI(), user);
            } else if ("completeMobileNumberVerificationRequest".equals(name)) {
                String number = text(operation, "number");
                String code = user.verificationCodes.get(number);
                String status = code == null ? "VERIFICATION_NOT_INITIALIZED"
                        : code.equals(text(operation, "code")) ? "SUCCESS" : "INVALID_CODE";
                if ("SUCCESS".equals(status)) {
                    user.verificationCodes.remove(number);
                    user.verifiedNumbers.add(number);
                }
                Element response = child(body, operation.getNamespaceURI(), "completeMobileNumberVerificationResponse", null);
                child(response, operation.getNamespaceURI(), "status", status);
            } else if ("initMobileNumberVerificationRequest".equals(name)) {
                String number = text(operation, "number");
                String status = user.verifiedNumbers.contains(number) ? "ALREADY_VERIFIED" : "CODE_SENT";
                if ("CODE_SENT".equals(status)) {
                    user.verificationCodes.put(number, String.format("%04d", new java.util.Random().nextInt(10000)));
                }
                child(body, operation.getNamespaceURI(), "initMobileNumberVerificationResponse", status);
            } else if ("getVerifiedMobileNumbersRequest".equals(name)) {
                Element numbers = child(child(body, operation.getNamespaceURI(), "getVerifiedMobileNumbersResponse", null),
                        operation.getNamespaceURI(), "verifiedMobileNumbers", null);
                for (String number : user.verifiedNumbers) {
                    child(numbers, operation.getNamespaceURI(), "number", number);
                }
            } else if ("getNotificationSettingsRequest".equals(name) || "setNotificationSettingsRequest".equals(name)) {
                if (name.startsWith("set")) {
                    user.automaticTracking = Boolean.parseBoolean(text(operation, "automaticShipmentTrackingEnabled"));
                    user.pushNotifications = text(operation, "pushNotificationPreferences");
                }
                Element settings = child(body, operation.getNamespaceURI(), name.replace("Request", "Response"), null);
                child(settings, operation.getNamespaceURI(), "automaticShipmentTrackingEnabled", String.valueOf(user.automaticTracking));
                child(settings, operation.getNamespaceURI(), "pushNotificationPreferences", user.pushNotifications);
            } else if ("getAllShipmentsRequest".equals(name)) {
                shipments(body, operation.getNamespaceURI(), "getAllShipmentsResponse",
                        lists.getOrDefault(username, new ArrayList<String>()));
            } else if ("getShipmentTrackingDataRequest".equals(name)) {
                List<String> codes = new ArrayList<String>();
                for (Node n = firstChild(operation).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n.getNodeType() == Node.ELEMENT_NODE) {
                        codes.add(n.getTextContent().trim());
                    }
                }
                shipments(body, operation.getNamespaceURI(), "getShipmentTrackingDataResponse", codes);
            } else if ("FindLocationDetailsRequest".equals(name)) {
                String id = firstChild(operation).getTextContent().trim();
                String[] point = pickupPoints.get(id);
                if (point != null) {
                    Element details = child(body, operation.getNamespaceURI(), "FindLocationDetailsResponse", null);
                    child(details, operation.getNamespaceURI(), "LocationId", id);
                    child(details, operation.getNamespaceURI(), "Name", point[0]);
                    child(details, operation.getNamespaceURI(), "Availability", point[1]);
                }
            } else {
                Element fault = child(body, SOAP_NS, "soap:Fault", null);
                child(fault, null, "faultcode", "soap:Client");
                child(fault, null, "faultstring", "Unknown operation " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(answer), new StreamResult(out));
            reply(exchange, 200, "text/xml; charset=utf-8", out.toString("UTF-8"));
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The known user whose name and password the Basic header carries, or null. */
    private String authenticate(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        User user = users.get(pair[0]);
        return user != null && pair.length == 2 && user.password.equals(pair[1]) ? pair[0] : null;
    }

    private static void userProfile(Element body, String ns, User user) {
        Element profile = child(body, ns, "getUserProfileResponse", null);
        child(profile, ns, "firstNames", user.firstNames);
        child(profile, ns, "lastName", user.lastName);
        child(profile, ns, "email", user.email);
        child(profile, ns, "phone", user.mobileNumber);
        Element keys = child(profile, ns, "serviceKeys", null);
        for (String key : user.serviceKeys) {
            child(keys, ns, "serviceKey", key);
        }
    }

    private static void person(Element body, String ns, User user) {
        Element person = child(body, ns, "FindPersonRecipientInfoResponse", null);
        child(person, ns, "FirstName", user.firstNames);
        child(person, ns, "LastName", user.lastName);
        if (user.streetAddress != null) {
            Element address = child(person, ns, "Address", null);
            address.setAttribute("Type", "Primary");
            child(address, ns, "AddressLine", user.streetAddress);
            child(address, ns, "Postcode", user.postcode);
            child(address, ns, "City", user.city);
        }
        if (user.email != null) {
            child(person, ns, "Email", user.email).setAttribute("Type", "Personal");
        }
        if (user.mobileNumber != null) {
            child(person, ns, "PhoneNumber", user.mobileNumber).setAttribute("Type", "Mobile");
        }
    }

    /** The known shipments of the codes; unknown codes are left out. */
    private void shipments(Element body, String ns, String response, List<String> codes) {
        Element list = child(child(body, ns, response, null), ns, "shipments", null);
        for (String code : codes) {
            Shipment s = shipments.get(code.toUpperCase());
            if (s == null) {
                continue;
            }
            Element shipment = child(list, ns, "shipment", null);
            child(shipment, ns, "trackingCode", code.toUpperCase());
            child(shipment, ns, "sender", s.sender);
            child(shipment, ns, "recipient", s.recipient);
            child(shipment, ns, "direction", s.direction);
            Element state = child(shipment, ns, "state", null);
            child(state, ns, "phase", s.phase);
            child(child(state, ns, "displayTexts", null), ns, "english", s.statusText);
            child(shipment, ns, "lockerCode", s.lockerCode);
            if (s.pickupPointCode != null) {
                child(child(shipment, ns, "pickupPoint", null), ns, "pickupPointCode", s.pickupPointCode);
            }
            Element events = child(shipment, ns, "events", null);
            for (String e : s.events) {
                String[] parts = e.split("\\|", 2);
                Element event = child(events, ns, "event", null);
                child(event, ns, "dateTime", parts[0]);
                child(child(event, ns, "displayText", null), ns, "english", parts[1]);
            }
        }
    }

    /** Adds an element, with the text when it is not null. */
    private static Element child(Element parent, String ns, String name, String text) {
        Element element = parent.getOwnerDocument().createElementNS(ns, name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }

    /** The text of the named child element, or null. */
    private static String text(Element parent, String name) {
        Node n = parent.getElementsByTagNameNS("*", name).item(0);
        return n == null ? null : n.getTextContent().trim();
    }

    private static Element firstChild(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("Empty SOAP body");
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        SoapServer server = new SoapServer();
        User user = server.addUser("demo", "demo");
        user.firstNames = "Demo";
        user.lastName = "User";
        user.serviceKeys.add("POSTI_ELECTRONIC_SERVICES");
        System.out.println("SOAP service at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }
}
