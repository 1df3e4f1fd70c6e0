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
        /** Services the user has joined, e.g. POSTI_ELECTRONIC_SERVICES. */
        public final List<String> serviceKeys = new ArrayList<String>();

        public User(String password) {
            this.password = password;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<String, User>();
    private HttpServer server;

    public User addUser(String username, String password) {
        User user = new User(password);
        users.put(username, user);
        return user;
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
            User user = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            if (cardService(exchange, name, operation)) {
                return;
            }
            if (user == null) {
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

    /** The user whose name and password the Basic header carries, or null. */
    private User authenticate(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        User user = users.get(pair[0]);
        return user != null && pair.length == 2 && user.password.equals(pair[1]) ? user : null;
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

    /** Adds an element, with the text when it is not null. */
    private static Element child(Element parent, String ns, String name, String text) {
        Element element = parent.getOwnerDocument().createElementNS(ns, name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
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
            names.add((text(contact, "firstNames") + " " + text(contact, "lastName")).trim());
        }
        return names;
    }

    /** The names of the user's own calendar days. */
    public List<String> userDayNames(User user) {
        List<String> names = new ArrayList<String>();
        for (Element day : list(userDays, user)) {
            names.add(text(day, "name"));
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
    private static String text(Element parent, String localName) {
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
            String language = text(operation, "Language");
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
            int days = Integer.parseInt(text(operation, "numberOfDays"));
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
            order.firstName = text(operation, "FirstName");
            order.surname = text(operation, "Surname");
            order.email = text(operation, "Email");
            order.itemCode = text(operation, "ItemCode");
            order.text = text(operation, "CardBodyTextHtml");
            order.sendingDate = text(operation, "SendingDate");
            org.w3c.dom.NodeList recipients = operation.getElementsByTagNameNS("*", "Recipient");
            for (int i = 0; i < recipients.getLength(); i++) {
                order.recipients.add(text((Element) recipients.item(i), "AddressLine1"));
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
            String id = "modifyContactRequest".equals(name) ? operation.getAttribute("id") : text(operation, "id");
            for (Element stored : userContacts) {
                if (stored.getAttribute("id").equals(id)) {
                    if ("submitSharingRequestRequest".equals(name)) {
                        stored.setAttribute("invited", text(operation, "language"));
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
                    : "deleteUserDayRequest".equals(name) ? text(operation, "id") : operation.getAttribute("id");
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
            user.serviceKeys.add(text(operation, "serviceKey"));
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
