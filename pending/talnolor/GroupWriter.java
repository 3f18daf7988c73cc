/*
 * Writes a message as a group field: an opening tag, then the body written by the schema, then a
 * closing tag with the same field number. The constructor registers this writer on the builder, so
 * schema.writeTo writes back through it.
 */
package talnolor;

public final class GroupWriter implements FieldWriter {
    public final CodedOutput.Builder output;

    public GroupWriter(CodedOutput.Builder builder) {
        NullChecks.checkNotNull(builder, "output");
        this.output = builder;
        builder.writer = this;
    }

    public final void writeGroup(int i, Object obj, GroupSchema schema) {
        // obj must be a ProtoMessage, or the cast throws ClassCastException.
        ProtoMessage message = (ProtoMessage) obj;
        CodedOutput.Builder builder = this.output;
        // wire types 3 and 4 open and close the group
        builder.writeTag(i, 3);
        schema.writeTo(message, builder.writer);
        builder.writeTag(i, 4);
    }
}
