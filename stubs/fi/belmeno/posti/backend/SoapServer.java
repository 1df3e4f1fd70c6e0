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
        /** The pickup point the user's parcels are redirected to, or null. */
        public String pickupPointCode;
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
        pickupPoints.put(id, new String[] { name, availability, null, null, null });
    }

    /** A pickup point that the pickup point search finds by its city or post code. */
    public void addPickupPoint(String id, String name, String availability, String address, String zipCode, String city) {
        pickupPoints.put(id, new String[] { name, availability, address, zipCode, city });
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
            if (exchange.getRequestURI().getPath().endsWith("/netposti/registration")) {
                String asking = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
                if (asking == null) {
                    reply(exchange, 401, "text/plain", "Unauthorized");
                } else {
                    reply(exchange, 200, "application/json", "{\"registered\": " + netposti.containsKey(users.get(asking)) + "}");
                }
                return;
            }
            if (exchange.getRequestURI().getPath().contains("/netposti/")) {
                netpostiPages(exchange);
                return;
            }
            if (exchange.getRequestURI().getPath().endsWith("/notifications")) {
                reply(exchange, 200, "text/xml; charset=utf-8", notifications());
                return;
            }
            if (exchange.getRequestURI().getPath().contains("/iiris/")) {
                iiris(exchange);
                return;
            }
            if (postcardFiles(exchange)) {
                return;
            }
            Document request = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody());
            Element operation = firstChild((Element) request.getElementsByTagNameNS(SOAP_NS, "Body").item(0));
            String name = operation.getLocalName();
            String username = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            User user = username != null ? users.get(username) : null;
            if (cardService(exchange, name, operation)) {
                return;
            }
            boolean open = isPublic(name) || "getShipmentTrackingDataRequest".equals(name) || "FindLocationDetailsRequest".equals(name);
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
            } else if ("searchPickupPointsRequest".equals(name)) {
                String query = String.valueOf(text(operation, "cityOrZipCode")).toLowerCase();
                Element response = child(body, operation.getNamespaceURI(), "searchPickupPointsResponse", null);
                for (String id : new java.util.TreeSet<String>(pickupPoints.keySet())) {
                    String[] p = pickupPoints.get(id);
                    if (query.equalsIgnoreCase(p[4]) || (p[3] != null && p[3].startsWith(query))) {
                        pickupLocation(response, operation.getNamespaceURI(), id);
                    }
                }
            } else if ("getParcelRedirectStatusRequest".equals(name) || "setParcelRedirectStatusRequest".equals(name)) {
                boolean refused = false;
                if (name.startsWith("set")) {
                    String code = text(operation, "pupCode");
                    boolean active = Boolean.parseBoolean(text(operation, "active"));
                    refused = active && !pickupPoints.containsKey(String.valueOf(code));
                    if (refused) {
                        Element fault = child(body, SOAP_NS, "soap:Fault", null);
                        child(fault, null, "faultcode", "soap:Client");
                        child(fault, null, "faultstring", "Unknown pickup point " + code);
                        child(child(child(fault, null, "detail", null), operation.getNamespaceURI(), "serviceFault", null),
                                operation.getNamespaceURI(), "errorStatus", "INVALID_PUP_CODE");
                    } else {
                        user.pickupPointCode = active ? code : null;
                    }
                }
                if (!refused) {
                    Element status = child(body, operation.getNamespaceURI(), name.replace("Request", "Response"), null);
                    child(status, operation.getNamespaceURI(), "active", String.valueOf(user.pickupPointCode != null));
                    child(status, operation.getNamespaceURI(), "phone", user.verifiedNumbers.isEmpty() ? null : user.verifiedNumbers.get(0));
                    if (user.pickupPointCode != null) {
                        pickupLocation(status, operation.getNamespaceURI(), user.pickupPointCode);
                    }
                }
            } else if ("FindLocationDetailsRequest".equals(name)) {
                String id = firstChild(operation).getTextContent().trim();
                String[] point = pickupPoints.get(id);
                if (point != null) {
                    Element details = child(body, operation.getNamespaceURI(), "FindLocationDetailsResponse", null);
                    child(details, operation.getNamespaceURI(), "LocationId", id);
                    child(details, operation.getNamespaceURI(), "Name", point[0]);
                    child(details, operation.getNamespaceURI(), "Availability", point[1]);
                }
            } else if (answersOlderScreens(name)) {
                answerOlderScreens(body, operation, user);
            } else if (addressBook(body, name, operation, user)) {
                // answered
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

    /** The kept pickup point as a pickupLocation element. */
    private void pickupLocation(Element parent, String ns, String id) {
        String[] p = pickupPoints.get(id);
        Element location = child(parent, ns, "pickupLocation", null);
        child(location, ns, "code", id);
        child(location, ns, "name", p[0]);
        child(location, ns, "address", p[2]);
        child(location, ns, "zipCode", p[3]);
        child(location, ns, "city", p[4]);
        child(location, ns, "availability", p[1]);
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


    // --- Postcode search, netposti, notices and the map ---

    /** A street's premises range under one post code. */
    private static final class StreetRange {
        final String code, street, postOffice, municipality;
        final int min, max;

        StreetRange(String code, String street, int min, int max, String postOffice, String municipality) {
            this.code = code;
            this.street = street;
            this.min = min;
            this.max = max;
            this.postOffice = postOffice;
            this.municipality = municipality;
        }
    }

    private final List<StreetRange> streets = new java.util.concurrent.CopyOnWriteArrayList<StreetRange>();

    /** Adds the street's premises min..max to the post code register. */
    public void addStreet(String code, String street, int min, int max, String postOffice, String municipality) {
        streets.add(new StreetRange(code, street, min, max, postOffice, municipality));
    }

    /** Operations that need no signed-in user. */
    private static boolean isPublic(String name) {
        return "FindPostCodesRequest".equals(name) || "FindLocationsByCoordinatesRequest".equals(name);
    }

    private static boolean answersOlderScreens(String name) {
        return java.util.Arrays.asList("FindPostCodesRequest", "FindLocationsByCoordinatesRequest", "FolderListRequest", "MessageListRequest",
                "DeleteMessagesRequest").contains(name);
    }

    private void answerOlderScreens(Element body, Element operation, User user) {
        String ns = operation.getNamespaceURI();
        if ("FindPostCodesRequest".equals(operation.getLocalName())) {
            findPostCodes(body, ns, text(operation, "StreetName"), text(operation, "MunicipalityName"));
        } else if ("FindLocationsByCoordinatesRequest".equals(operation.getLocalName())) {
            findLocations(body, ns, operation);
        } else {
            Netposti box = netposti.get(user);
            if (box == null) {
                Element fault = child(body, SOAP_NS, "soap:Fault", null);
                child(fault, null, "faultcode", "soap:Client");
                child(fault, null, "faultstring", "Not a Netposti user");
            } else if ("FolderListRequest".equals(operation.getLocalName())) {
                Element list = child(child(body, ns, "FolderListResponse", null), ns, "FolderList", null);
                for (Netposti.Folder folder : box.folders) {
                    Element element = child(list, ns, "Folder", null);
                    element.setAttribute("folderId", String.valueOf(folder.id));
                    element.setAttribute("folderName", folder.name);
                    element.setAttribute("defaultFolder", String.valueOf(folder == box.folders.get(0)));
                    element.setAttribute("fixed", "true");
                }
            } else if ("MessageListRequest".equals(operation.getLocalName())) {
                String folderId = text(operation, "FolderId");
                Netposti.Folder folder = box.folders.get(0);
                for (Netposti.Folder f : box.folders) {
                    if (String.valueOf(f.id).equals(folderId)) {
                        folder = f;
                    }
                }
                Element list = child(child(body, ns, "MessageListResponse", null), ns, "MessageList", null);
                for (Netposti.Message message : folder.messages) {
                    Element element = child(list, ns, "Message", null);
                    child(element, ns, "MessageId", String.valueOf(message.id));
                    child(element, ns, "MessageRead", "false");
                    child(element, ns, "MessageSenderName", message.sender);
                    child(element, ns, "MessageSubject", message.subject);
                    child(element, ns, "MessageFormat", "pdf");
                    child(element, ns, "MessageType", "letter");
                    child(element, ns, "MessageReceived", message.received);
                    child(element, ns, "OnlyChannel", "false");
                    child(element, ns, "Paid", "false");
                    child(element, ns, "MarkingType", "none");
                    child(element, ns, "Language", "fi");
                    child(element, ns, "ContentUrl", box.contentUrl + message.id + ".pdf");
                    child(element, ns, "IconUrl", box.contentUrl + "letter.png");
                }
            } else {
                String error = null;
                org.w3c.dom.NodeList ids = operation.getElementsByTagNameNS("*", "MessageId");
                for (int i = 0; i < ids.getLength(); i++) {
                    if (!box.moveToTrash(Long.parseLong(ids.item(i).getTextContent()))) {
                        error = "No message " + ids.item(i).getTextContent();
                    }
                }
                Element header = child(child(body, ns, "DeleteMessagesResponse", null), ns, "Header", null);
                child(header, ns, "Language", text(operation, "Language"));
                child(header, ns, "ErrorString", error);
            }
        }
    }

    /** The post codes whose street starts with the asked name (a house number left out), grouped by code. */
    private void findPostCodes(Element body, String ns, String street, String municipality) {
        String asked = street == null ? "" : street.replaceAll("[\\s\\d-]+$", "").trim().toLowerCase(java.util.Locale.ROOT);
        Element response = child(body, ns, "FindPostCodesResponse", null);
        Map<String, Element> codes = new java.util.LinkedHashMap<String, Element>();
        for (StreetRange range : streets) {
            if (asked.isEmpty() || !range.street.toLowerCase(java.util.Locale.ROOT).startsWith(asked)
                    || (municipality != null && !municipality.equalsIgnoreCase(range.municipality))) {
                continue;
            }
            Element postCode = codes.get(range.code);
            if (postCode == null) {
                postCode = child(response, ns, "PostCode", null);
                child(postCode, ns, "Code", range.code);
                codes.put(range.code, postCode);
            }
            Element address = child(postCode, ns, "Address", null);
            child(child(address, ns, "Municipality", null), ns, "Name", range.municipality);
            child(child(address, ns, "PostOffice", null), ns, "Name", range.postOffice);
            Element streetElement = child(address, ns, "Street", null);
            child(streetElement, ns, "Name", range.street);
            Element premises = child(streetElement, ns, "PremisesRange", null);
            child(premises, ns, "Min", String.valueOf(range.min));
            child(premises, ns, "Max", String.valueOf(range.max));
        }
    }


    /** The notices shown to all users: level, then the Finnish, Swedish and English texts. */
    private final List<String[]> notices = new java.util.concurrent.CopyOnWriteArrayList<String[]>();

    /** Adds a notice (level notice, error or advertisement) with its texts. */
    public void addNotice(String level, String fi, String sv, String en) {
        notices.add(new String[] {level, fi, sv, en});
    }

    /** The notices document of GET /soap/notifications. */
    private String notifications() throws Exception {
        Document answer = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().newDocument();
        Element root = answer.createElement("postiMobileNotification");
        answer.appendChild(root);
        for (String[] notice : notices) {
            Element item = child(root, null, "generalNotification", null);
            item.setAttribute("level", notice[0]);
            child(item, null, "fi", notice[1]);
            child(item, null, "sv", notice[2]);
            child(item, null, "en", notice[3]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(answer), new StreamResult(out));
        return out.toString("UTF-8");
    }


    /** A user's Netposti: folders (the first is the default one) with their messages. */
    public static final class Netposti {
        static final class Folder {
            final long id;
            final String name;
            final List<Message> messages = new java.util.concurrent.CopyOnWriteArrayList<Message>();

            Folder(long id, String name) {
                this.id = id;
                this.name = name;
            }
        }

        static final class Message {
            final long id;
            final String sender, subject, received;

            Message(long id, String sender, String subject, String received) {
                this.id = id;
                this.sender = sender;
                this.subject = subject;
                this.received = received;
            }
        }

        final List<Folder> folders = new java.util.concurrent.CopyOnWriteArrayList<Folder>();
        final String contentUrl;
        private long nextId = 1;

        Netposti(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public synchronized void addFolder(String name) {
            folders.add(new Folder(nextId++, name));
        }

        /** A message in the folder, received at the time (ISO 8601). */
        public synchronized void addMessage(String folder, String sender, String subject, String received) {
            for (Folder f : folders) {
                if (f.name.equals(folder)) {
                    f.messages.add(new Message(nextId++, sender, subject, received));
                }
            }
        }

        /** Moves the message into the Trash folder; false when there is no such message. */
        synchronized boolean moveToTrash(long id) {
            Folder trash = null;
            for (Folder folder : folders) {
                trash = "Trash".equals(folder.name) ? folder : trash;
            }
            for (Folder folder : folders) {
                for (Message message : folder.messages) {
                    if (message.id == id && folder != trash) {
                        folder.messages.remove(message);
                        trash.messages.add(message);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private final Map<User, Netposti> netposti = new ConcurrentHashMap<User, Netposti>();

    /** Registers the user to Netposti, with an inbox and a trash folder. */
    public Netposti registerNetposti(User user) {
        Netposti box = new Netposti("http://127.0.0.1:" + server.getAddress().getPort() + "/soap/netposti/content/");
        box.addFolder("Inbox");
        box.addFolder("Trash");
        netposti.put(user, box);
        return box;
    }


    /** The registration page (plain), and a message's content as the viewer fetches it: a PDF of its sender and subject. */
    private void netpostiPages(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/netposti/register")) {
            reply(exchange, 200, "text/html", "<html><body><h1>Netposti</h1><p>Sign up for Netposti: receive your letters here.</p></body></html>");
            return;
        }
        String id = path.replaceAll(".*/netposti/content/(\\d+)\\.pdf$", "$1");
        for (Netposti box : netposti.values()) {
            for (Netposti.Folder folder : box.folders) {
                for (Netposti.Message message : folder.messages) {
                    if (String.valueOf(message.id).equals(id)) {
                        reply(exchange, 200, "application/pdf", standin.AppBackend.pdf(message.sender + ": " + message.subject));
                        return;
                    }
                }
            }
        }
        reply(exchange, 404, "text/plain", "No such message");
    }

    /** Service places: id, type (PostOffice, LetterBox, SmartPost), latitude, longitude. */
    private final List<Object[]> locations = new java.util.concurrent.CopyOnWriteArrayList<Object[]>();

    public void addLocation(String id, String type, double latitude, double longitude) {
        locations.add(new Object[] {id, type, latitude, longitude});
    }

    /** The places of the asked types within the distance (m) of the point, nearest first, at most the asked amount. */
    private void findLocations(Element body, String ns, Element operation) {
        final double lat = Double.parseDouble(text(operation, "Y"));
        final double lon = Double.parseDouble(text(operation, "X"));
        String amount = text(operation, "AmountOfResults");
        String distance = text(operation, "Distance");
        List<String> types = new ArrayList<String>();
        org.w3c.dom.NodeList typeNodes = operation.getElementsByTagNameNS("*", "LocationType");
        for (int i = 0; i < typeNodes.getLength(); i++) {
            types.add(typeNodes.item(i).getTextContent());
        }
        List<Object[]> found = new ArrayList<Object[]>();
        for (Object[] location : locations) {
            double metres = metres(lat, lon, (Double) location[2], (Double) location[3]);
            if ((types.isEmpty() || types.contains(location[1]))
                    && (distance == null || metres <= Integer.parseInt(distance))) {
                found.add(new Object[] {location, metres});
            }
        }
        found.sort((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
        Element response = child(body, ns, "FindLocationsByCoordinatesResponse", null);
        for (int i = 0; i < found.size() && (amount == null || i < Integer.parseInt(amount)); i++) {
            Object[] location = (Object[]) found.get(i)[0];
            Element element = child(response, ns, "Location", null);
            child(element, ns, "LocationId", (String) location[0]);
            Element coordinate = child(element, ns, "Coordinate", null);
            child(coordinate, ns, "X", String.valueOf(location[3]));
            child(coordinate, ns, "Y", String.valueOf(location[2]));
            child(element, ns, "Type", (String) location[1]);
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static void main(String[] args) throws Exception {
        SoapServer server = new SoapServer();
        User user = server.addUser("demo", "demo");
        user.firstNames = "Demo";
        user.lastName = "User";
        user.serviceKeys.add("POSTI_ELECTRONIC_SERVICES");
        System.out.println("SOAP service at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }

    // ---- Postcards and the address book --------------------------------------------------------
    // The card service (catalog, sending dates, countries, orders; no sign-in needed), the image
    // upload, picture and payment pages under /soap, and each user's address book contacts and
    // own calendar days, kept from the requests that create and change them.

    /** A postcard order as the service took it. */
    public static class Order {
        public String orderId;
        public String firstName;
        public String surname;
        public String email;
        public String itemCode;
        public String text;
        public String sendingDate;
        public final List<String> recipients = new ArrayList<String>();
        /** Set only by a test's own call: orders are unpaid. */
        public boolean paid;
    }

    public final List<Order> orders = new java.util.concurrent.CopyOnWriteArrayList<Order>();
    private final Map<User, List<Element>> contacts = new ConcurrentHashMap<User, List<Element>>();
    private final Map<User, List<Element>> userDays = new ConcurrentHashMap<User, List<Element>>();
    private final java.util.concurrent.atomic.AtomicLong ids = new java.util.concurrent.atomic.AtomicLong(100);
    private int uploads;
    private String baseUrl;

    /** "First Last" of each contact of the user, in the order they were added. */
    public List<String> contactNames(User user) {
        List<String> names = new ArrayList<String>();
        for (Element contact : list(contacts, user)) {
            names.add((value(contact, "firstNames") + " " + value(contact, "lastName")).trim());
        }
        return names;
    }

    /** The names of the user's own calendar days. */
    public List<String> userDayNames(User user) {
        List<String> names = new ArrayList<String>();
        for (Element day : list(userDays, user)) {
            names.add(value(day, "name"));
        }
        return names;
    }

    private static List<Element> list(Map<User, List<Element>> map, User user) {
        List<Element> list = map.get(user);
        if (list == null) {
            list = new java.util.concurrent.CopyOnWriteArrayList<Element>();
            map.put(user, list);
        }
        return list;
    }

    /** Text of the first descendant with the local name, "" when none. */
    private static String value(Element parent, String localName) {
        Node node = parent.getElementsByTagNameNS("*", localName).item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    /** The image upload (POST .../imageUpload), pictures (GET .../image/ID) and the payment page. */
    private boolean postcardFiles(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/soap";
        if (path.endsWith("/imageUpload")) {
            byte[] image = exchange.getRequestBody().readAllBytes();
            int number;
            synchronized (this) {
                number = ++uploads;
            }
            reply(exchange, image.length > 0 ? 200 : 400, "text/plain",
                    "imageId=upload-" + number + "-" + image.length + "\nsessionId=" + Integer.toHexString(number));
            return true;
        }
        if (path.contains("/image/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(140, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D graphics = image.createGraphics();
            graphics.setColor(new java.awt.Color(id.hashCode() | 0xFF000000));
            graphics.fillRect(0, 0, 140, 100);
            graphics.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
            return true;
        }
        if (path.endsWith("/payment")) {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            for (Order order : orders) {
                if (query.equals("orderId=" + order.orderId)) {
                    reply(exchange, 200, "text/html", "<html><body>Order " + order.orderId + ": "
                            + (order.paid ? "paid" : "not paid") + "</body></html>");
                    return true;
                }
            }
            reply(exchange, 404, "text/plain", "No such order");
            return true;
        }
        return false;
    }

    /** Answers the card service's operations; false for others. */
    private boolean cardService(HttpExchange exchange, String name, Element operation) throws Exception {
        if (!java.util.Arrays.asList("getCardCatalogRequest", "getCardSendingDatesRequest", "submitCardOrderRequest",
                "getCountryListRequest").contains(name)) {
            return false;
        }
        Document answer = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().newDocument();
        Element envelope = answer.createElementNS(SOAP_NS, "soap:Envelope");
        answer.appendChild(envelope);
        Element body = child(envelope, SOAP_NS, "soap:Body", null);
        String ns = operation.getNamespaceURI();
        if ("getCardCatalogRequest".equals(name)) {
            String language = value(operation, "Language");
            Element catalog = child(body, ns, "getCardCatalogResponse", null);
            String[][] themes = { { "summer", "Kesä", "Sommar", "Summer" }, { "birthday", "Syntymäpäivä", "Födelsedag", "Birthday" } };
            int nameIndex = "fi".equals(language) ? 1 : "sv".equals(language) ? 2 : 3;
            for (String[] theme : themes) {
                Element category = child(catalog, null, "ImageCategory", null);
                category.setAttribute("name", theme[nameIndex]);
                for (int i = 1; i <= 3; i++) {
                    Element image = child(category, null, "Image", null);
                    image.setAttribute("id", theme[0] + "-" + i);
                    child(image, null, "thumbnailUrl", baseUrl + "/image/" + theme[0] + "-" + i + "-thumb");
                    child(image, null, "loResUrl", baseUrl + "/image/" + theme[0] + "-" + i);
                }
            }
            for (String[] item : new String[][] { { "12836", "2.50" }, { "12837", "1.95" } }) {
                Element metadata = child(catalog, null, "CardMetadata", null);
                child(metadata, null, "ItemCode", item[0]);
                child(metadata, null, "Price", item[1]);
            }
        } else if ("getCardSendingDatesRequest".equals(name)) {
            // Cards leave on weekdays, from tomorrow on.
            Element dates = child(body, ns, "getCardSendingDatesResponse", null);
            java.time.LocalDate day = java.time.LocalDate.now();
            int days = Integer.parseInt(value(operation, "numberOfDays"));
            for (int i = 1; i <= days; i++) {
                java.time.DayOfWeek weekday = day.plusDays(i).getDayOfWeek();
                if (weekday != java.time.DayOfWeek.SATURDAY && weekday != java.time.DayOfWeek.SUNDAY) {
                    child(dates, null, "sendingDate", day.plusDays(i).toString());
                }
            }
        } else if ("getCountryListRequest".equals(name)) {
            Element list = child(body, ns, "getCountryListResponse", null);
            for (String[] country : new String[][] { { "FIN", "Suomi", "Finland", "Finland" },
                    { "SWE", "Ruotsi", "Sverige", "Sweden" }, { "EST", "Viro", "Estland", "Estonia" } }) {
                Element entry = child(list, null, "country", null);
                entry.setAttribute("countryCode", country[0]);
                child(entry, null, "nameFi", country[1]);
                child(entry, null, "nameSv", country[2]);
                child(entry, null, "nameEn", country[3]);
            }
        } else {
            Order order = new Order();
            order.firstName = value(operation, "FirstName");
            order.surname = value(operation, "Surname");
            order.email = value(operation, "Email");
            order.itemCode = value(operation, "ItemCode");
            order.text = value(operation, "CardBodyTextHtml");
            order.sendingDate = value(operation, "SendingDate");
            org.w3c.dom.NodeList recipients = operation.getElementsByTagNameNS("*", "Recipient");
            for (int i = 0; i < recipients.getLength(); i++) {
                List<String> lines = new ArrayList<String>();
                for (int line = 1; line <= 5; line++) {
                    lines.add(value((Element) recipients.item(i), "AddressLine" + line));
                }
                lines.removeIf(String::isEmpty);
                order.recipients.add(String.join(", ", lines));
            }
            if (order.firstName.isEmpty() || order.surname.isEmpty() || order.itemCode.isEmpty() || order.recipients.isEmpty()) {
                Element fault = child(body, SOAP_NS, "soap:Fault", null);
                child(fault, null, "faultcode", "soap:Client");
                child(fault, null, "faultstring", "Customer, item and a recipient are needed");
            } else {
                order.orderId = String.valueOf(ids.incrementAndGet());
                orders.add(order);
                Element response = child(body, ns, "submitCardOrderResponse", null);
                child(response, null, "OrderId", order.orderId);
                child(response, null, "PaymentUrl", baseUrl + "/payment?orderId=" + order.orderId);
                child(response, null, "PreviewUrl", baseUrl + "/image/preview-" + order.orderId);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(answer), new StreamResult(out));
        reply(exchange, 200, "text/xml; charset=utf-8", out.toString("UTF-8"));
        return true;
    }

    /** Answers the address book, calendar and service subscription operations; false for others. */
    private boolean addressBook(Element body, String name, Element operation, User user) {
        String ns = operation.getNamespaceURI();
        List<Element> userContacts = list(contacts, user);
        if ("getMobileUserContactsRequest".equals(name)) {
            Element response = child(body, ns, "getMobileUserContactsResponse", null);
            for (Element stored : userContacts) {
                Element contact = child(response, null, "contact", null);
                contact.setAttribute("id", stored.getAttribute("id"));
                for (Node n = stored.getFirstChild(); n != null; n = n.getNextSibling()) {
                    contact.appendChild(rename(body.getOwnerDocument(), n));
                }
                Element link = child(child(contact, null, "metadata", null), null, "notLinked", null);
                child(link, null, "invitationSent", stored.getAttribute("invited").isEmpty() ? "false" : "true");
            }
        } else if ("createContactRequest".equals(name)) {
            long id = ids.incrementAndGet();
            operation.setAttribute("id", String.valueOf(id));
            userContacts.add(operation);
            child(child(body, ns, "createContactResponse", null), null, "id", String.valueOf(id));
        } else if ("modifyContactRequest".equals(name) || "deleteContactRequest".equals(name)
                || "submitSharingRequestRequest".equals(name)) {
            String id = "modifyContactRequest".equals(name) ? operation.getAttribute("id") : value(operation, "id");
            for (Element stored : userContacts) {
                if (stored.getAttribute("id").equals(id)) {
                    if ("submitSharingRequestRequest".equals(name)) {
                        stored.setAttribute("invited", value(operation, "language"));
                    } else {
                        userContacts.remove(stored);
                        if ("modifyContactRequest".equals(name)) {
                            userContacts.add(operation);
                        }
                    }
                }
            }
            child(body, ns, name.replace("Request", "Response").replace("ResponseResponse", "RequestResponse"), null);
        } else if ("createUserDayRequest".equals(name) || "modifyUserDayRequest".equals(name)
                || "deleteUserDayRequest".equals(name)) {
            List<Element> days = list(userDays, user);
            Element day = "createUserDayRequest".equals(name) ? firstChild(operation) : operation;
            String id = "createUserDayRequest".equals(name) ? String.valueOf(ids.incrementAndGet())
                    : "deleteUserDayRequest".equals(name) ? value(operation, "id") : operation.getAttribute("id");
            for (Element stored : days) {
                if (stored.getAttribute("id").equals(id)) {
                    days.remove(stored);
                }
            }
            if (!"deleteUserDayRequest".equals(name)) {
                day.setAttribute("id", id);
                days.add(day);
            }
            Element response = child(body, ns, name.replace("Request", "Response"), null);
            child(response, null, "id", id);
        } else if ("subscribeServiceRequest".equals(name)) {
            user.serviceKeys.add(value(operation, "serviceKey"));
            child(body, ns, "subscribeServiceResponse", null);
        } else {
            return false;
        }
        return true;
    }

    /** A copy of the request's node in the answer, without the request's namespace. */
    private static Node rename(Document answer, Node node) {
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            return answer.importNode(node, false);
        }
        Element copy = answer.createElementNS(null, node.getLocalName());
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            copy.appendChild(rename(answer, n));
        }
        return copy;
    }

    // ---- Iiris: pickup at locations with beacons (JSON at /soap/iiris/...) ---------------------
    // The beacons of each location (open), which of the user's shipments wait at a location and at
    // which pickup point, queue numbers, and the pickup's state; a test's handOver(queueNumber) is
    // the clerk handing the shipments over.

    /** A pickup with a queue number. */
    public static class IirisPickup {
        public String location;
        public String username;
        public String pickupPoint;
        /** WAITING, DELIVERED or CANCELLED. */
        public String status = "WAITING";
        public final List<String> handedOver = new ArrayList<String>();
    }

    /** Beacons ("uuid", "major", "minor") by location. */
    private final Map<String, List<String[]>> iirisBeacons = new ConcurrentHashMap<String, List<String[]>>();
    /** Pickup points of the shipments waiting at each location, by tracking code. */
    private final Map<String, Map<String, String>> iirisWaiting = new ConcurrentHashMap<String, Map<String, String>>();
    public final Map<String, IirisPickup> iirisPickups = new ConcurrentHashMap<String, IirisPickup>();

    public void addIirisBeacon(String location, String uuid, String major, String minor) {
        iirisBeacons.computeIfAbsent(location, l -> new java.util.concurrent.CopyOnWriteArrayList<String[]>())
                .add(new String[] { uuid, major, minor });
    }

    /** The shipment waits at the location's pickup point. */
    public void addIirisShipment(String location, String trackingCode, String pickupPoint) {
        iirisWaiting.computeIfAbsent(location, l -> new ConcurrentHashMap<String, String>()).put(trackingCode, pickupPoint);
    }

    /** The clerk hands over the user's shipments waiting at the pickup's point. */
    public void handOver(String queueNumber) {
        IirisPickup pickup = iirisPickups.get(queueNumber);
        Map<String, String> waiting = iirisWaiting.getOrDefault(pickup.location, new ConcurrentHashMap<String, String>());
        for (String code : lists.getOrDefault(pickup.username, new ArrayList<String>())) {
            if (pickup.pickupPoint.equals(waiting.get(code))) {
                waiting.remove(code);
                pickup.handedOver.add(code);
            }
        }
        pickup.status = "DELIVERED";
    }

    private void iiris(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().replaceAll(".*/iiris/", "");
        Map<String, String> query = new java.util.HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], java.net.URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        StringBuilder json = new StringBuilder();
        if ("beacons".equals(operation)) {
            json.append('{');
            for (Map.Entry<String, List<String[]>> location : iirisBeacons.entrySet()) {
                json.append(json.length() > 1 ? "," : "").append(quote(location.getKey())).append(":[");
                for (String[] beacon : location.getValue()) {
                    json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"uuid\":").append(quote(beacon[0]))
                            .append(",\"major\":").append(quote(beacon[1])).append(",\"minor\":").append(quote(beacon[2])).append('}');
                }
                json.append(']');
            }
            reply(exchange, 200, "application/json", json.append('}').toString());
            return;
        }
        String username = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
        if (username == null) {
            reply(exchange, 401, "text/plain", "Unauthorized");
            return;
        }
        if ("shipments".equals(operation)) {
            Map<String, String> waiting = iirisWaiting.getOrDefault(query.get("location"), new ConcurrentHashMap<String, String>());
            json.append('[');
            for (String code : query.get("ids").split(",")) {
                if (waiting.containsKey(code)) {
                    json.append(json.length() > 1 ? "," : "").append("{\"shipmentId\":").append(quote(code))
                            .append(",\"pickupPoint\":").append(quote(waiting.get(code))).append('}');
                }
            }
            reply(exchange, 200, "application/json", json.append(']').toString());
            return;
        }
        IirisPickup pickup;
        if ("queue".equals(operation)) {
            pickup = new IirisPickup();
            pickup.location = query.get("location");
            pickup.username = username;
            pickup.pickupPoint = query.get("pickupPoint");
            query.put("queueNumber", String.valueOf(100 + iirisPickups.size()));
            iirisPickups.put(query.get("queueNumber"), pickup);
        }
        pickup = iirisPickups.get(String.valueOf(query.get("queueNumber")));
        if (pickup == null || !pickup.username.equals(username) || !pickup.location.equals(query.get("location"))) {
            reply(exchange, 404, "text/plain", "No such pickup");
            return;
        }
        if ("cancel".equals(operation) && "WAITING".equals(pickup.status)) {
            pickup.status = "CANCELLED";
        }
        json.append("{\"queueNumber\":").append(quote(query.get("queueNumber"))).append(",\"status\":").append(quote(pickup.status))
                .append(",\"shipmentIds\":[");
        for (String code : pickup.handedOver) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(quote(code));
        }
        reply(exchange, 200, "application/json", json.append("]}").toString());
    }

    private static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
