package app.mutation;

import com.google.firebase.l_2;
import com.google.firestore.v1.Value;

import java.util.List;
import java.util.Map;

import app.model.DocumentKey;
import app.model.MutableDocument;
import app.model.ObjectValue;
import app.model.Precondition;

/**
 * Represents a Set mutation to a Firestore Document.
 *
 * <p>SetMutation is a mutation that sets the data of a Document without regard to its prior
 * state; the existing state, if any, is overwritten with a copy of the stored value, combined with
 * the results of the field transforms.
 */
public final class SetMutation extends Mutation {
  /**
   * Never changed after construction: both apply paths clone it before adding transform results,
   * so one SetMutation can be applied to many documents and still compare and hash the same.
   */
  private final ObjectValue mutationValue;

  public SetMutation(
      Precondition precondition,
      ObjectValue value,
      FieldMask mask,
      List<FieldTransform> fieldTransforms) {
    super(precondition, mask, fieldTransforms);
    this.mutationValue = value;
  }

  /**
   * Applies this mutation to the given MutableDocument locally.
   *
   * <p>This method updates the given MutableDocument to reflect the local effect of this Mutation.
   * It also computes the field transform results based on the current document state and applies
   * them to the result. The modified document is marked as a local write. If the precondition for
   * applying this Mutation is invalid, the method returns early without changing the document.
   *
   * @param document The document to mutate.
   * @param localWriteTime the timestamp of the operation.
   */
  @Override
  public void applyToLocalView(MutableDocument document, l_2 localWriteTime) {
    checkDocumentKey(document);
    if (!getPrecondition().isValidFor(document)) {
      return;
    }
    // Transforms are computed from the document's current data before withData replaces it; moving
    // this after the write would compute them against the new data.
    Map<DocumentKey, Value> transformResults =
        computeLocalTransforms(localWriteTime, document);
    // The clone keeps setAll from altering the stored value that equals, hashCode and later
    // applications rely on.
    ObjectValue value = mutationValue.clone();
    value.setAll(transformResults);
    document.withData(document.getVersion(), value).asLocalWrite();
  }

  /**
   * Applies this mutation to the given MutableDocument from a remote source.
   *
   * <p>The Document's data is set to a copy of the mutation value combined with the transform
   * results of the backend, at the version of the mutation result.
   *
   * @param document The document to mutate.
   * @param mutationResult The result of applying the mutation from the backend.
   */
  @Override
  public void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult) {
    checkDocumentKey(document);
    // There is no precondition check on the remote path; the backend's result is applied as given.
    ObjectValue value = mutationValue.clone();
    value.setAll(computeRemoteTransforms(document, mutationResult.getTransformResults()));
    // The version comes from the backend result, not from the local write time.
    document.withData(mutationResult.getVersion(), value).asRemote();
  }

  /**
   * Checks if this Mutation is equal to the provided object.
   *
   * <p>Two Mutations are considered equal if they are of the exact same type, have the same base
   * properties, equal mutation values and equal field masks.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // getClass rather than instanceof, so only exact SetMutation instances can be equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SetMutation that = (SetMutation) o;
    return hasSameBase(that)
        && mutationValue.equals(that.mutationValue)
        && this.getFieldMask().equals(that.getFieldMask());
  }

  /**
   * Returns a hash code value for the object.
   *
   * <p>The hash code is computed from the base hash code of the Mutation and the hash code of the
   * mutation value (mutationValue).
   */
  @Override
  public int hashCode() {
    // The field mask is left out; equal objects still hash alike because equals compares a
    // superset of these fields.
    return baseHashCode() * 31 + mutationValue.hashCode();
  }

  /**
   * Returns the mutation's value.
   *
   * <p>This is the data that is set on the document.
   */
  public ObjectValue getValue() {
    // Returns the stored instance itself, so changes made by a caller show up in this mutation.
    return mutationValue;
  }

  /**
   * Returns a string representation of this object.
   *
   * <p>It includes the base properties and the mutation value.
   */
  @Override
  public String toString() {
    return "SetMutation{" + baseString() + ", value=" + mutationValue + "}";
  }
}
