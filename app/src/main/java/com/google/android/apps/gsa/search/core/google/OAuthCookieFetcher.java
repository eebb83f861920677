/*
 * Exchanges an account's OAuth token and GAIA ID for web cookies by POSTing to a configured
 * endpoint and saving each returned cookie in the cookie store. fetchOAuthCookies builds the
 * Authorization header from gaiaTokenProvider and sends the form body through networkClient. A 200
 * body goes to parseMultiLoginResponse, which calls parseCookie on each JSON cookie object to get
 * a (base URL, cookie string) pair. Error bodies are read with parseStatus and parseRecoveryUrl.
 * Retryable failures are thrown as RecoverableException, while other failures are logged, reported
 * through the lazily obtained ErrorReporter and return false.
 */
package com.google.android.apps.gsa.search.core.google;

import com.google.common.collect.ImmutableList;
import android.accounts.Account;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Pair;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.android.apps.gsa.shared.io.ResponseCodePredicate;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

import dagger.Lazy;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class OAuthCookieFetcher {
   private final RoutingHttpEngine networkClient;
   private final AccountProvider gaiaTokenProvider;
   private final GsaConfigFlags configFlags;
   private final SearchUrlHelper endpointResolver;
   /**
    * Supplies the cookies already held for the endpoint and receives every parsed cookie, since
    * the request is told not to handle cookies itself.
    */
   private final SearchCore cookieStore;
   /**
    * A dagger Lazy, so the ErrorReporter is only obtained through get() at the moment an error is
    * reported.
    */
   private final Lazy errorReporterProvider;

   public OAuthCookieFetcher(RoutingHttpEngine networkClient, AccountProvider gaiaTokenProvider, SearchUrlHelper endpointResolver, SearchCore cookieStore, GsaConfigFlags configFlags, Lazy errorReporterProvider) {
      // Every dependency is null-checked here, so later code uses the fields without checks.
      this.networkClient = Preconditions.checkNotNull(networkClient);
      this.gaiaTokenProvider = Preconditions.checkNotNull(gaiaTokenProvider);
      this.endpointResolver = Preconditions.checkNotNull(endpointResolver);
      this.cookieStore = Preconditions.checkNotNull(cookieStore);
      this.configFlags = Preconditions.checkNotNull(configFlags);
      this.errorReporterProvider = Preconditions.checkNotNull(errorReporterProvider);
   }

   /**
    * Returns true only when the endpoint answers 200 and its cookies have been stored. A null
    * account, a missing token or GAIA ID, a bad URL, I/O or parse failures, and the 400, 500 and
    * 403-without-URL statuses all return false. Throws RecoverableException for a 502 with an
    * empty body from a "GFE/" server, a 403 INVALID_TOKENS that carries a recovery URL, and any
    * 503 whose status is missing, unparsable or RETRY. Blocks the calling thread until the HTTP
    * response arrives.
    */
   public final boolean fetchOAuthCookies(Account account) throws RecoverableException {
      String endpointUrl = configFlags.getString(572);

      String authHeader;
      // With no account there is nothing to authorize, so the header stays null and the method
      // returns false without a network call or an error report.
      if(account == null) {
         authHeader = null;
      } else {
         String scope = configFlags.getString(573);
         String headerFormat = configFlags.getString(574);
         long tokenTimeout = (long)configFlags.getInteger(890);
         // The scope and the timeout come from config flags, and the integer timeout is widened to
         // long for the call. A null token is reported and ends the attempt.
         String token = gaiaTokenProvider.getAuthToken(account, scope, tokenTimeout);
         if(token == null) {
            ((ErrorReporter)errorReporterProvider.get()).forGsaError(new GenericGsaError(477, 1441801)).report();
            authHeader = null;
         } else {
            String gaiaId = gaiaTokenProvider.getGaiaId(account.name);
            if(gaiaId == null) {
               ((ErrorReporter)errorReporterProvider.get()).forGsaError(new GenericGsaError(477, 1441800)).report();
               authHeader = null;
            } else {
               // The header format receives the token as its first argument and the GAIA ID as its
               // second.
               authHeader = String.format(Locale.US, headerFormat, token, gaiaId);
            }
         }
      }

      boolean success;
      if(authHeader == null) {
         Logger2.warn("OAuthCookieFetcher", "Failed to retrieve OAuth token and / or GAIA ID");
         success = false;
      } else {
         // Declared outside the try so the ProtocolFailureException handler can include it in its
         // log line.
         int responseCode = -1;
         try {
            URL url = new URL(endpointUrl);
            String bodyFormat = configFlags.getString(575);
            // The body is the flag-supplied format with the URI that buildSearchUri returns for
            // the pattern substituted in. It is encoded by getBytes() in the default charset and
            // wrapped as a buffer-backed DataSource that uses the engine's chunk pool.
            DataSource dataSource = DataSources.fromBuffer(ByteBuffer.wrap(String.format(Locale.US, bodyFormat, this.endpointResolver.buildSearchUri("%1$s://%2$s")).getBytes()), this.networkClient.getChunkPool());
            // Cookies are attached by hand below and the engine is told not to handle them. Any
            // response code is accepted, which leaves the judgement of each status to this method.
            HttpRequestData.Builder request = HttpRequestData.newPostBuilder().url(url).setHeader("Authorization", authHeader).setHeader("Content-Type", "application/x-www-form-urlencoded").handleCookies(false).responseCodePredicate(ResponseCodePredicate.EXPECT_ANYTHING).trafficTag(4);
            String cookieHeader = this.cookieStore.getCookies(url.toString()).cookieHeader;
            // When the store holds no cookies for the URL, the request goes out without a Cookie
            // header.
            if(cookieHeader != null) {
               request.setHeader("Cookie", cookieHeader);
            }

            HttpRequestData requestData = request.build();
            // Waits on the future. A failure inside the request surfaces as ExecutionException and
            // an interrupt as InterruptedException, and both are caught below.
            CompletedHttpResponse response = (CompletedHttpResponse)this.networkClient.executeRequest(requestData, dataSource, this.networkClient.getDefaultConnectivityContext()).get();
            HttpResponseData responseData = response.getResponseData();
            byte[] responseBytes = response.getResponseBody();
            String responseJson;
            // An absent or zero-length body becomes the empty string, which the error path treats
            // as a failure with no status.
            if(responseBytes != null && responseBytes.length != 0) {
               // Strip the configured response prefix, if the body starts with it.
               String prefix = this.configFlags.getString(230);
               // The prefix is only removed when the body is at least as long as the prefix and
               // begins with it. For example, a 4-char prefix on a matching 20-byte body leaves
               // bytes 4 to 19, 16 bytes in all, as the JSON.
               if(prefix != null && responseBytes.length >= prefix.length() && prefix.equals(new String(responseBytes, 0, prefix.length()))) {
                  responseJson = new String(responseBytes, prefix.length(), responseBytes.length - prefix.length());
               } else {
                  responseJson = new String(responseBytes);
               }
            } else {
               responseJson = "";
            }

            responseCode = responseData.getResponseCode();
            if(responseCode == 200) {
               // Each pair is stored as (base URL, cookie string). A 200 whose JSON has no cookies
               // array stores nothing and still returns true.
               for(Pair cookie : (List<Pair>)this.parseMultiLoginResponse(responseJson)) {
                  this.cookieStore.setCookie((String)cookie.first, (String)cookie.second);
               }

               EventLogger.recordEvent(476);
               return true;
            }

            int statusCode = responseData.getResponseCode();
            // An empty error body has no status to parse. Only a 502 whose Server header starts
            // with "GFE/" is thrown as retryable; a missing header defaults to "" and so does not
            // match. Every other empty-bodied error becomes a ProtocolFailureException.
            if(TextUtils.isEmpty(responseJson)) {
               if(statusCode == 502) {
                  String server = responseData.getHeaderValue("Server", "");
                  if(server.startsWith("GFE/")) {
                     throw new RecoverableException(502);
                  }

                  Logger2.warn("OAuthCookieFetcher", "Received a non-recoverable BAD_GATEWAY from %s", server);
               } else {
                  Logger2.warn("OAuthCookieFetcher", "Unexpected error code: %d", Integer.valueOf(statusCode));
               }

               throw new ProtocolFailureException("Unexpected error: " + statusCode);
            }

            // Each listed code must come with its matching JSON status, or the response counts as
            // a protocol failure. A 400, a 500 and a 403 without a recovery URL break out to the
            // error report below, while a 503 and any unlisted code always throw.
            switch(statusCode) {
            case 400: {
               String status = this.parseStatus(responseJson);
               if(!status.equals("INVALID_INPUT")) {
                  throw new ProtocolFailureException("Got a 400 but the status is " + status);
               }

               Logger2.warn("OAuthCookieFetcher", "Gaia server returned INVALID_INPUT");
               break;
            }
            case 403: {
               String status = this.parseStatus(responseJson);
               if(!status.equals("INVALID_TOKENS")) {
                  throw new ProtocolFailureException("Got a 403 but the status is " + status);
               }

               // This call can itself throw ProtocolFailureException when no failed account entry
               // has a status.
               String recoveryUrl = this.parseRecoveryUrl(responseJson);
               if(!TextUtils.isEmpty(recoveryUrl)) {
                  RecoverableException recoverable = new RecoverableException(403, recoveryUrl);
                  // getBaseUrl cuts the URL after its '?', so the query string is left out of the
                  // log.
                  Logger2.warn("OAuthCookieFetcher", "Gaia server returned INVALID_TOKENS. Recovery URL: %s", recoverable.getBaseUrl());
                  throw recoverable;
               }
               break;
            }
            case 500: {
               String status = this.parseStatus(responseJson);
               if(!status.equals("ERROR")) {
                  throw new ProtocolFailureException("Got a 500 but the status is " + status);
               }

               Logger2.warn("OAuthCookieFetcher", "Gaia server returned ERROR");
               break;
            }
            case 503: {
               // If the body is not valid JSON or has no status, the 503 is still thrown as
               // retryable, with the raw body passed as extra info.
               String status = null;
               try {
                  status = this.parseStatus(responseJson);
               } catch (ProtocolFailureException e) {
                  Logger2.warn("OAuthCookieFetcher", "503 returned with non-protocol content: %s", responseJson);
               }

               if(TextUtils.isEmpty(status)) {
                  throw new RecoverableException(statusCode, null, responseJson);
               }

               // Only the exact status RETRY is retryable. Any other status string reaches the
               // protocol-failure throw below.
               if(status.equals("RETRY")) {
                  Logger2.warn("OAuthCookieFetcher", "Gaia server returned RETRY");
                  throw new RecoverableException(503);
               }

               Logger2.warn("OAuthCookieFetcher", "Gaia server returned invalid status: %s", status);
               throw new ProtocolFailureException("Received a 503 with invalid status: " + status);
            }
            default:
               Logger2.warn("OAuthCookieFetcher", "Error stream contents: %s for code %d", responseJson, Integer.valueOf(statusCode));
               throw new ProtocolFailureException("Unexpected error: " + statusCode);
            }

            // Maps the status that left the switch to its error code. After reporting it the
            // method falls through to return false.
            int errorCode;
            switch(responseCode) {
            case 400:
               errorCode = 1441794;
               break;
            case 403:
               errorCode = 1441795;
               break;
            case 500:
               errorCode = 1441796;
               break;
            default:
               errorCode = 1441792;
            }

            ((ErrorReporter)this.errorReporterProvider.get()).forGsaError(new GenericGsaError(477, errorCode)).report();
         } catch (MalformedURLException e) {
            // Each caught failure type is reported with its own error code and the exception
            // message, and then the method returns false.
            Logger2.error("OAuthCookieFetcher", e, "Malformed GAIA server endpoint URL: %s", endpointUrl);
            ((ErrorReporter)this.errorReporterProvider.get()).forGsaError(new GenericGsaError(477, 1441798)).withMessage(e.getMessage()).report();
         } catch (ProtocolFailureException e) {
            Logger2.error("OAuthCookieFetcher", e, "Failed to process response. responseCode=%d", Integer.valueOf(responseCode));
            ((ErrorReporter)this.errorReporterProvider.get()).forGsaError(new GenericGsaError(477, 1441799)).withMessage(e.getMessage()).report();
         } catch (IOException e) {
            Logger2.error("OAuthCookieFetcher", e, "GAIA server OAuthMultiLogin endpoint failed");
            ((ErrorReporter)this.errorReporterProvider.get()).forGsaError(new GenericGsaError(477, 1441797)).withMessage(e.getMessage()).report();
         } catch (InterruptedException e) {
            Logger2.error("OAuthCookieFetcher", e, "GAIA server OAuthMultiLogin endpoint failed");
            // The interrupt and execution-failure handlers report through the static ErrorReporter
            // entry point instead of the lazy provider.
            ErrorReporter.forGsaErrorStatic(new GenericGsaError(477, 1441802)).withMessage(e.getMessage()).report();
         } catch (ExecutionException e) {
            Logger2.warn("OAuthCookieFetcher", e, "GAIA server OAuthMultiLogin endpoint failed");
            ErrorReporter.forGsaErrorStatic(new GenericGsaError(477, 1441803)).withMessage(e.getMessage()).report();
         }

         success = false;
      }

      return success;
   }

   /**
    * Reads the top-level object. A status other than OK is only logged, the "cookies" array
    * becomes the result, and all other keys are skipped. A second "cookies" key replaces the
    * earlier list, and with none the result is an empty immutable list. Malformed JSON, including
    * an empty string, becomes ProtocolFailureException.
    */
   final List parseMultiLoginResponse(String response) throws ProtocolFailureException {
      JsonReader reader = new JsonReader(new StringReader(response));
      List cookies = null;

      try {
         reader.beginObject();

         while(reader.hasNext()) {
            String name = reader.nextName();
            if(name.equals("status")) {
               String status = reader.nextString();
               if(!status.equals("OK")) {
                  Logger2.warn("OAuthCookieFetcher", "OAuthMultilogin endpoint returns status: %s", status);
               }
            } else if(name.equals("cookies")) {
               cookies = new ArrayList();
               reader.beginArray();

               while(reader.hasNext()) {
                  // An incomplete cookie object comes back as null and is left out, so the list
                  // holds only complete pairs.
                  Pair cookie = this.parseCookie(reader);
                  if(cookie != null) {
                     cookies.add(cookie);
                  }
               }

               reader.endArray();
            } else {
               reader.skipValue();
            }
         }

         reader.endObject();
      } catch (IOException e) {
         Logger2.debug("OAuthCookieFetcher", e, "IOException reading auth response from JSON");
         throw new ProtocolFailureException("Failed to process successful message", e);
      } finally {
         try {
            // With swallowing enabled, Guava logs a close failure instead of throwing it, so the
            // AssertionError branch exists only to satisfy the checked signature.
            Closeables.close(reader, true);
         } catch (IOException e) {
            throw new AssertionError(e);
         }
      }

      return cookies == null ? ImmutableList.of() : cookies;
   }

   private final Pair parseCookie(JsonReader reader) throws ProtocolFailureException {
      try {
         HashMap attributes = new HashMap();
         reader.beginObject();
         boolean isHttpOnly = false;
         boolean isSecure = false;

         while(reader.hasNext()) {
            String name = reader.nextName();
            if(name.equals("isHttpOnly")) {
               isHttpOnly = reader.nextBoolean();
            } else if(name.equals("isSecure")) {
               isSecure = reader.nextBoolean();
            } else {
               // Every other key must hold something nextString accepts, such as a string or a
               // number. A nested object or array makes the reader throw.
               String value = reader.nextString();
               attributes.put(name, value);
            }
         }

         reader.endObject();
         String name1 = (String)attributes.get("name");
         String value1 = (String)attributes.get("value");
         String domain = (String)attributes.get("domain");
         String host = (String)attributes.get("host");
         if((domain != null || host != null) && name1 != null && value1 != null) {
            StringBuilder cookieValue = new StringBuilder();
            cookieValue.append(name1).append("=").append(value1);
            // Attributes are appended in this fixed order, and an absent attribute adds nothing.
            appendCookieAttribute(cookieValue, attributes, "domain", "Domain");
            appendCookieAttribute(cookieValue, attributes, "path", "Path");
            appendCookieAttribute(cookieValue, attributes, "maxAge", "Max-Age");
            appendCookieAttribute(cookieValue, attributes, "priority", "Priority");
            appendCookieFlag(cookieValue, isSecure, "Secure");
            appendCookieFlag(cookieValue, isHttpOnly, "HttpOnly");
            StringBuilder baseUrl = new StringBuilder();
            // The scheme follows isSecure. A non-empty domain takes precedence over host when both
            // are present.
            baseUrl.append(isSecure?"https":"http").append("://");
            if(!TextUtils.isEmpty(domain)) {
               // A domain starting with '.' gets a "www" host prefix.
               if(domain.charAt(0) == 46) {
                  baseUrl.append("www");
               }

               baseUrl.append(domain);
            } else {
               baseUrl.append(host);
            }

            return new Pair(baseUrl.toString(), cookieValue.toString());
         } else {
            Logger2.warn("OAuthCookieFetcher", "Incomplete cookie specification ");
            return null;
         }
      } catch (IOException e) {
         Logger2.debug("OAuthCookieFetcher", e, "Failed to process cookie");
         throw new ProtocolFailureException("Failed to process cookie", e);
      }
   }

   /**
    * Appends "; Name=value" when the attribute is present. For example, path "/" adds "; Path=/".
    */
   private static void appendCookieAttribute(StringBuilder builder, Map cookie, String attribute, String name) {
      String val = (String)cookie.get(attribute);
      if(val != null) {
         builder.append("; ").append(name).append("=").append(val);
      }

   }

   /**
    * Appends the bare "; Name" only when the flag is true.
    */
   private static void appendCookieFlag(StringBuilder builder, boolean cookieAttr, String name) {
      if(cookieAttr) {
         builder.append("; ").append(name);
      }

   }

   /**
    * Walks the "failed_accounts" array and returns the url of the first entry whose status is
    * RECOVERABLE; that url is null if the entry had no url key. The status variable is shared
    * across entries, so an entry without its own status is judged by the previous entry's status.
    * If no entry matches, it returns null, unless no status was read at all, in which case it
    * throws.
    */
   final String parseRecoveryUrl(String response) throws ProtocolFailureException {
      JsonReader reader = new JsonReader(new StringReader(response));
      String status;

      try {
         reader.beginObject();
         status = null;

         while(reader.hasNext()) {
            if(reader.nextName().equals("failed_accounts")) {
               reader.beginArray();

               while(reader.hasNext()) {
                  reader.beginObject();
                  String url = null;

                  while(reader.hasNext()) {
                     String name = reader.nextName();
                     if(name.equals("status")) {
                        status = reader.nextString();
                     } else if(name.equals("url")) {
                        url = reader.nextString();
                     } else {
                        reader.skipValue();
                     }
                  }

                  // Returning here skips the endObject and endArray calls, but the finally block
                  // still closes the reader.
                  if(!TextUtils.isEmpty(status) && status.equals("RECOVERABLE")) {
                     return url;
                  }

                  reader.endObject();
               }

               reader.endArray();
            } else {
               reader.skipValue();
            }
         }

         reader.endObject();
      } catch (IOException e) {
         Logger2.debug("OAuthCookieFetcher", e, "IOException reading failed_account block in JSON auth response: %s", response);
         throw new ProtocolFailureException("Failed to process failed_account JSON block", e);
      } finally {
         try {
            Closeables.close(reader, true);
         } catch (IOException e) {
            throw new AssertionError(e);
         }
      }

      // Control reaches this point only when no entry returned early, so status cannot be
      // RECOVERABLE here. The throw fires when there was no status at all, for example with an
      // empty or absent failed_accounts array.
      if(TextUtils.isEmpty(status) || status.equals("RECOVERABLE")) {
         throw new ProtocolFailureException("Missing recovery URL");
      }

      return null;
   }

   /**
    * Returns the first top-level "status" value and skips any keys before it, so
    * {"x":1,"status":"RETRY"} gives "RETRY". A missing status, an empty string or malformed JSON
    * raises ProtocolFailureException, so callers never receive null.
    */
   final String parseStatus(String response) throws ProtocolFailureException {
      JsonReader reader = new JsonReader(new StringReader(response));

      try {
         reader.beginObject();

         while(reader.hasNext()) {
            String name = reader.nextName();
            if(name.equals("status")) {
               return reader.nextString();
            }

            reader.skipValue();
         }

         // Reached only when the object ended without a status key, which leads to the throw
         // below.
         reader.endObject();
      } catch (IOException e) {
         Logger2.debug("OAuthCookieFetcher", e, "Failed to process status from JSON: %s", response);
         throw new ProtocolFailureException("Failed to process status", e);
      } finally {
         try {
            Closeables.close(reader, true);
         } catch (IOException e) {
            throw new AssertionError(e);
         }
      }

      Logger2.warn("OAuthCookieFetcher", "No status found in JSON: %s", response);
      throw new ProtocolFailureException("No status found in response");
   }
}
