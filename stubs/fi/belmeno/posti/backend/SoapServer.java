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
            if (postcardFiles(exchange)) {
                return;
            }
            Document request = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody());
            Element operation = firstChild((Element) request.getElementsByTagNameNS(SOAP_NS, "Body").item(0));
            String name = operation.getLocalName();
            String username = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            User user = username != null ? users.get(username) : null;
            boolean open = "getShipmentTrackingDataRequest".equals(name) || "FindLocationDetailsRequest".equals(name);
            if (cardService(exchange, name, operation)) {
                return;
            }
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
                order.recipients.add(value((Element) recipients.item(i), "AddressLine1"));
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
}
