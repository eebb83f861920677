/*
 * Turns a TV program entry into a modular card holding a program module of type 53, which
 * TvProgramViewFactory maps to TvProgramView, plus an optional see-more link, shown with dividers.
 * buildProgramItem copies each present field of the entry into a TvProgramModule and marks it with
 * its own bit, so the output's presence bits differ from the input's. Images for the program and
 * for each cast member are resolved through the image helper at sizes taken from dimension
 * resources.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionBuilder;
import com.google.android.apps.sidekick.protos.modules.CastMemberModule;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.proto.module.ActionLabel;
import com.google.android.apps.sidekick.protos.modules.TvProgramModule;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.CastMember;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.TvProgramEntry;

import java.util.ArrayList;
import java.util.List;

public class TvProgramCard extends CardState {
    private final ImageUriHelper imageLoader;

    TvProgramCard(Entry entry, CardRenderingContext context, ImageUriHelper imageLoader, ScrollListener listener) {
        super(entry, context, listener);
        this.imageLoader = imageLoader;
    }

    @Override
    protected final ModularCard buildCardData(Context context) {
        TvProgramEntry tvProgram = super.entry.tvProgramEntry;
        ModularCard data = new ModularCard();
        List recs = new ArrayList();
        recs.add(buildProgramItem(context, tvProgram));
        // The see-more link appears only when the entry carries an action; its click action is
        // built with that action's own type, and its gutter icon is then set to a forward arrow.
        if (tvProgram.action != null) {
            ActionLabel text = new ActionLabel();
            text.setTitle(context.getString(R.string.see_more));
            ClientAction action = new ClickActionBuilder(tvProgram.action.type).build(tvProgram.action);
            action.gutterIcon.setResourceIcon(R.drawable.ic_arrow_forward);
            CardModule secondary = new CardModule();
            secondary.setType(3);
            secondary.label = text;
            secondary.entry = super.entry;
            secondary.clickAction = action;
            recs.add(secondary);
        }
        data.modules = (CardModule[]) recs.toArray(new CardModule[recs.size()]);
        data.setShowDividers(true);
        return data;
    }

    private final CardModule buildProgramItem(Context context, TvProgramEntry info) {
        TvProgramModule program = new TvProgramModule();
        // Input and output bits differ: input bit 1 (title) maps to output bit 1, subtitle parts
        // to 2, input bit 2 (description) to 4, a resolved image to 8, and input bit 4 (cast
        // label) to 16. A set input bit whose string is null throws NullPointerException.
        if ((info.bitField & 1) != 0) {
            String joinedGenre = info.title;
            if (joinedGenre == null) {
                throw new NullPointerException();
            }
            program.title = joinedGenre;
            program.bitField |= 1;
        }
        if (info.subtitleParts != null) {
            // Parts are joined with a middle dot, so parts Drama and 60 min become "Drama · 60
            // min"; an empty array still sets bit 2, with an empty subtitle.
            String subtitle = TextUtils.join(" · ", info.subtitleParts);
            if (subtitle == null) {
                throw new NullPointerException();
            }
            program.subtitle = subtitle;
            program.bitField |= 2;
        }
        if ((info.bitField & 2) != 0) {
            String body = info.description;
            if (body == null) {
                throw new NullPointerException();
            }
            program.description = body;
            program.bitField |= 4;
        }
        // The program image is stored only when the helper returns a URI; its bounds come from the
        // width and height dimension resources.
        Uri photo = this.imageLoader.getImageUri(context, info.image, R.dimen.tv_program_image_width, R.dimen.tv_program_image_height);
        if (photo != null) {
            String parcelable = photo.toString();
            if (parcelable == null) {
                throw new NullPointerException();
            }
            program.imageUrl = parcelable;
            program.bitField |= 8;
        }
        if ((info.bitField & 4) != 0) {
            String format = info.castLabel;
            if (format == null) {
                throw new NullPointerException();
            }
            program.castLabel = format;
            program.bitField |= 16;
        }
        // Every cast member yields a module even when none of its fields is set; its own bits are
        // 1 for name, 2 for character and 4 for photo.
        List members = new ArrayList();
        for (CastMember member : info.castMembers) {
            CastMemberModule memberProto = new CastMemberModule();
            if ((member.bitField & 1) != 0) {
                String format2 = member.name;
                if (format2 == null) {
                    throw new NullPointerException();
                }
                memberProto.name = format2;
                memberProto.bitField |= 1;
            }
            if ((member.bitField & 2) != 0) {
                String format3 = member.character;
                if (format3 == null) {
                    throw new NullPointerException();
                }
                memberProto.character = format3;
                memberProto.bitField |= 2;
            }
            // The same dimension is passed for width and height, so cast photos are requested
            // square.
            Uri photo2 = this.imageLoader.getImageUri(context, member.photo, R.dimen.qp_tv_program_cast_member_photo_size, R.dimen.qp_tv_program_cast_member_photo_size);
            if (photo2 != null) {
                String parcelable2 = photo2.toString();
                if (parcelable2 == null) {
                    throw new NullPointerException();
                }
                memberProto.photoUrl = parcelable2;
                memberProto.bitField |= 4;
            }
            if (member.action != null) {
                // Member actions are built with ClickActionBuilder(136) rather than with the
                // action's own type.
                memberProto.action = new ClickActionBuilder(136).build(member.action);
            }
            members.add(memberProto);
        }
        // Assigned an array on every path, empty when the entry has no cast, so the view's null
        // checks on castMembers pass for modules built here.
        program.castMembers = (CastMemberModule[]) members.toArray(new CastMemberModule[members.size()]);
        CardModule rec = new CardModule();
        // Type 53 is the module type TvProgramViewFactory registers, which routes this module to
        // TvProgramView.
        rec.setType(53);
        rec.entry = super.entry;
        rec.tvProgram = program;
        return rec;
    }
}
