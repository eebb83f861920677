/*
 * Rebuilds the JSON text form of a pellet from its parsed extensions, which PelletDemultiplexer
 * uses for stream-2 data when the envelope asks for serialization. The output is one object with
 * fields e, c, u, d and a, optionally followed by a continuation trailer. getEnvelope is left to
 * subclasses.
 */
package com.google.android.apps.gsa.search.core.google.pellet;

import android.util.Base64;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.collections.IntArrays;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.protobuf.nano.MessageNano;
import com.google.search.pellet.proto.messages.ActionInfo;
import com.google.search.pellet.proto.messages.ErrorInfo;
import com.google.search.pellet.proto.messages.Pellet;
import com.google.search.pellet.proto.messages.Srp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PelletParser {
  /**
   * SRP wins over action, and action over error, when choosing c and d; the a object gathers
   * members from all three.
   */
  public static byte[] serialize(Pellet pellet, boolean sendContinue, String encoding) {
    String queryId = pellet.queryId;
    String pstate = "0";
    Srp srp = pellet.get(Srp.SRP_EXTENSION);
    ActionInfo action = pellet.get(ActionInfo.ACTION_EXTENSION);
    ErrorInfo err = pellet.get(ErrorInfo.ERROR_EXTENSION);
    String data = "";
    if (srp != null) {
      // c is "1" while more data follows and "0" on the end pellet; an error pellet gets "-1".
      pstate = toFlag(srp.end ? false: true);
      // SRP data is decoded as UTF-8 and emitted as a quoted JSON string.
      data = JSONObject.quote(new String(srp.data, AndroidVersion.UTF_8));
    } else if (action != null) {
      pstate = toFlag(action.end ? false : true);
      data = encodeProto(action.action);
    } else if (err != null) {
      pstate = "-1";
      data = JSONObject.quote("");
    } else {
      Logger2.error("PelletParser", "No SRP or action in pellet");
    }
    
    // Each member is a ready-made "key":value fragment, joined with commas inside the a object.
    List members = Lists.newArrayList();
    if ((action != null) && (action.card != null)) {
      members.add("\"ectcm\":" + encodeProto(action.card));
    }
    if (srp != null) {
      if ((srp.modes != null) && (srp.modes.length > 0)) {
          // For example, modes {1, 4} give the member "modes":[1,4].
          String modesString = Joiner.on(',').join(IntArrays.toList(srp.modes));
              members.add(new StringBuilder(10 + String.valueOf(modesString).length())
                      .append("\"modes\":[").append(modesString).append("]").toString());
      }
      if ((srp.flags & 8) != 0) {
          members.add(new StringBuilder(7 + String.valueOf(srp.fp).length())
                  .append("\"fp\":\"").append(srp.fp).append("\"").toString());
      }
      if ((srp.fpList != null) && (srp.fpList.length > 0)) {
          // The fp entries are joined into a single quoted comma-separated string, not a JSON
          // array.
          String fpListString = Joiner.on(',').join(srp.fpList);
              members.add(new StringBuilder(9 + String.valueOf(fpListString).length())
                      .append("\"fpil\":\"").append(fpListString).append("\"").toString());
      }
    }
    if (err != null) {
      try {
          JSONObject errorBasket = new JSONObject();
              errorBasket.put("rcfl", err.rcfl);
              errorBasket.put("er", err.er);
              members.add("\"ed\":" + errorBasket.toString());
      } catch (JSONException x) {
          Logger2.error("PelletParser", "Failed to create error pellet JSON.");
      }
    }
    return String.format("{\"e\":\"%s\",\"c\":%s,\"u\":\"%s\",\"d\":%s,\"a\":{%s}}%s", new Object[] {
      queryId, pstate, encoding, data, Joiner.on(',').join(members), sendContinue ? "/*\"\"*/" : "" }).getBytes(AndroidVersion.UTF_8);
  }

  private static String encodeProto(MessageNano m) {
    // The message is serialized, Base64-encoded and wrapped in quotes so it can be embedded as a
    // JSON string value.
    String b = new String(Base64.encode(MessageNano.toByteArray(m), 10), AndroidVersion.UTF_8);
    return new StringBuilder(String.valueOf(b).length() + 2).append("\"").append(b).append("\"").toString();
  }

  private static String toFlag(boolean b) {
    return b ? "1" : "0";
  }

  public abstract PelletEnvelope getEnvelope();
}
