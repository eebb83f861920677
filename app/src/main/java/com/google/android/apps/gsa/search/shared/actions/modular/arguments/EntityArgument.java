package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionArgs;

/**
 * An argument naming one entity (a place, a song, a product) among those the server found for
 * it: its value is the disambiguation of the Entity candidates, settled once one is selected. It
 * travels as its ActionHolder followed by the disambiguation.
 */
public class EntityArgument extends SingleValueArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EntityArgument createFromParcel(Parcel source) {
            ActionHolder proto = ProtoParcelable.readProto(source, ActionHolder.class);
            return new EntityArgument(proto, (Disambiguation) source.readParcelable(Disambiguation.class.getClassLoader()));
        }

        @Override
        public EntityArgument[] newArray(int size) {
            return new EntityArgument[size];
        }
    };

    /** One candidate entity: its name, a line that tells it apart, and the uri of its image (or null). */
    public static final class Entity implements Parcelable {
        public static final Parcelable.Creator<Entity> CREATOR = new Parcelable.Creator<Entity>() {
            @Override
            public Entity createFromParcel(Parcel source) {
                return new Entity(source.readString(), source.readString(), source.readString());
            }

            @Override
            public Entity[] newArray(int size) {
                return new Entity[size];
            }
        };

        public final String name;
        public final String description;
        public final String imageUri;

        public Entity(String name, String description, String imageUri) {
            this.name = name;
            this.description = description;
            this.imageUri = imageUri;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Entity)) {
                return false;
            }
            Entity entity = (Entity) other;
            return android.text.TextUtils.equals(name, entity.name) && android.text.TextUtils.equals(description, entity.description)
                    && android.text.TextUtils.equals(imageUri, entity.imageUri);
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.hashCode(new Object[] {name, description, imageUri});
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(description);
            dest.writeString(imageUri);
        }
    }

    public EntityArgument(ActionHolder protoArg, Disambiguation entities) {
        super(protoArg, entities);
    }

    private EntityArgument(EntityArgument from, int group) {
        super(from, from.value, group);
    }

    @Override
    public Argument copyToGroup(int group) {
        return new EntityArgument(this, group);
    }

    /** Several entities and none selected yet: the user has to pick one. */
    @Override
    public boolean needsDisambiguation() {
        return hasValue() && !((Disambiguation) value).hasSelection() && ((Disambiguation) value).candidates.size() > 1;
    }

    @Override
    public Object accept(ArgumentVisitor visitor) {
        return visitor.visitEntity(this);
    }

    /** The selected entity, or the only candidate; null while the user has still to pick. */
    public final Entity getEntity() {
        if (!hasValue()) {
            return null;
        }
        Disambiguation entities = (Disambiguation) value;
        if (entities.hasSelection()) {
            return (Entity) entities.getSelection();
        }
        return entities.candidates.size() == 1 ? (Entity) entities.candidates.get(0) : null;
    }

    /** Value type 7 is the entity's name as text. */
    @Override
    public ArgumentValue transform(ArgumentFactory factory, ActionArgs actionArgs, Resources resources) {
        Entity entity = getEntity();
        return entity != null && actionArgs.valueType == 7 ? new ArgumentValue(entity.name) : ArgumentValue.EMPTY;
    }

    @Override
    public boolean supportsTransformation(int valueType) {
        return valueType == 7;
    }

    @Override
    public String getDisplayText() {
        Entity entity = getEntity();
        return entity == null ? null : entity.name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ProtoParcelable.writeProto(toProto(), dest);
        dest.writeParcelable((Disambiguation) value, flags);
    }
}
