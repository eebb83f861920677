// Stands in for the cards (sidekick) server, which can't be had here: answers the app's requests
// (RequestPayload in, ResponsePayload out) on 127.0.0.1 from a data folder that the user fills.
package com.google.sidekick.server;

import com.google.proto.sidekick.config.OptInConfig;
import com.google.proto.sidekick.config.OptInSetting;
import com.google.proto.sidekick.config.OptInSettingEntry;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.client.Configuration;
import com.google.protos.sidekick.client.ConfigurationResponse;
import com.google.protos.sidekick.client.OptInAction;
import com.google.protos.sidekick.client.OptInInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.nano.EntryResponse;
import com.google.sidekick.proto.nano.QueryResponse;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data folder holds {@code optin.properties} (the opt-in screen: OptInConfig's text fields by
 * name, {@code mode}, and {@code setting.<id>=title} with {@code optional.<id>=true}; and
 * {@code accounts}, the account names and @domains that may use the cards, all where absent) and
 * {@code entries/}, each file one Entry message in wire form (none by default). Each account (the
 * X-Account header) keeps its last opt-in action; entries are answered only to an opted-in account.
 */
public class SidekickServer {
    private final File dataFolder;
    private final Map<String, OptInAction> optIns = new ConcurrentHashMap<>();
    private HttpServer server;

    public SidekickServer(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** Starts on a free port of 127.0.0.1; the result is the URL to set as the server. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String account = exchange.getRequestHeaders().getFirst("X-Account");
            byte[] reply = MessageNano.toByteArray(answer(RequestPayload.parseFrom(in.readAllBytes()), account));
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (IOException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    ResponsePayload answer(RequestPayload request, String account) throws IOException {
        ResponsePayload response = new ResponsePayload();
        if (request.optInAction != null && account != null) {
            optIns.put(account, request.optInAction);
        }
        if (request.configurationQuery != null) {
            Configuration configuration = new Configuration();
            configuration.eligibility = new Configuration.Eligibility();
            // Not eligible (any status but 0): a request for no account, or one that the folder does not list.
            configuration.eligibility.status = isAllowed(account) ? 0 : 1;
            configuration.sidekickConfig = new Configuration.SidekickConfig();
            response.configurationResponse = new ConfigurationResponse();
            response.configurationResponse.configuration = configuration;
        }
        if (request.optInQuery != null) {
            response.optInInfo = new OptInInfo();
            // The opt-in screen is offered only to an account that may use the cards.
            if (isAllowed(account)) {
                response.optInInfo.optInConfig = optInConfig();
            }
        }
        if (request.entryQuery != null && isOptedIn(account)) {
            EntryTreeNode node = new EntryTreeNode();
            node.entries = entries();
            QueryResponse query = new QueryResponse();
            query.entryTree = node;
            // In the tree, each entry is a card: a child node of the root.
            EntryTree tree = new EntryTree();
            tree.root = new EntryTreeNode();
            tree.root.children = new EntryTreeNode[node.entries.length];
            for (int i = 0; i < node.entries.length; i++) {
                tree.root.children[i] = new EntryTreeNode();
                tree.root.children[i].entries = new Entry[] {node.entries[i]};
            }
            response.entryResponse = new EntryResponse();
            response.entryResponse.queryResponses = new QueryResponse[] {query};
            response.entryResponse.entryTrees = new EntryTree[] {tree};
        }
        return response;
    }

    private boolean isOptedIn(String account) {
        OptInAction action = account == null ? null : optIns.get(account);
        return action != null && action.optIn;
    }

    /** Whether the account may use the cards: any account, unless {@code accounts} lists names and @domains. */
    private boolean isAllowed(String account) throws IOException {
        String allowed = properties().getProperty("accounts");
        if (account == null || allowed == null) {
            return account != null;
        }
        List<String> names = Arrays.asList(allowed.trim().split("\\s*,\\s*"));
        int at = account.indexOf('@');
        return names.contains(account) || (at >= 0 && names.contains(account.substring(at)));
    }

    private Properties properties() throws IOException {
        Properties properties = new Properties();
        File file = new File(dataFolder, "optin.properties");
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                properties.load(reader);
            }
        }
        return properties;
    }

    /** The opt-in screen that optin.properties describes. */
    private OptInConfig optInConfig() throws IOException {
        Properties properties = properties();
        OptInConfig config = new OptInConfig();
        List<OptInSettingEntry> settings = new ArrayList<>();
        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key);
            if (key.equals("mode")) {
                config.mode = Integer.parseInt(value);
                config.hasBits |= 1;
            } else if (key.startsWith("setting.")) {
                OptInSettingEntry entry = new OptInSettingEntry();
                entry.setting = new OptInSetting();
                entry.setting.id = Integer.parseInt(key.substring(8));
                entry.title = value;
                entry.optional = Boolean.parseBoolean(properties.getProperty("optional." + entry.setting.id));
                entry.hasBits |= entry.optional ? 1 | 4 : 1;
                settings.add(entry);
            } else if (!key.startsWith("optional.") && !key.equals("accounts")) {
                try {
                    OptInConfig.class.getField(key).set(config, value);
                } catch (ReflectiveOperationException e) {
                    throw new IOException("optin.properties: no field " + key);
                }
            }
        }
        config.hasBits |= config.learnMoreHtml != null ? 2 : 0;
        settings.sort((a, b) -> a.setting.id - b.setting.id);
        config.settings = settings.toArray(new OptInSettingEntry[0]);
        return config;
    }

    private Entry[] entries() throws IOException {
        File[] files = new File(dataFolder, "entries").listFiles();
        if (files == null) {
            return new Entry[0];
        }
        Arrays.sort(files);
        Entry[] entries = new Entry[files.length];
        for (int i = 0; i < files.length; i++) {
            entries[i] = Entry.parseFrom(Files.readAllBytes(files[i].toPath()));
        }
        return entries;
    }
}
