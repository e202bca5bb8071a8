package app.mutation;

import com.google.firebase.l_2;

import app.model.MutableDocument;
import app.model.Precondition;
import app.util.ErrorFactory;

/**
 * Represents a Verify mutation to a Firestore Document.
 *
 * <p>It doesn't change any data itself and may only be used in transactions; applying it locally
 * or remotely throws.
 */
public final class VerifyMutation extends Mutation {
  /**
   * Carries only a precondition and a mask, with no value and no field transforms.
   */
  public VerifyMutation(Precondition precondition, FieldMask fieldMask) {
    super(precondition, fieldMask);
  }

  /**
   * Not supported: a VerifyMutation should only be used in Transactions.
   *
   * @param document The document to mutate.
   * @param localWriteTime the timestamp of the operation.
   */
  @Override
  public void applyToLocalView(MutableDocument document, l_2 localWriteTime) {
    // Throws rather than returning, so a verify is never applied to a local view as a silent
    // no-op.
    throw ErrorFactory.create("VerifyMutation should only be used in Transactions.");
  }

  /**
   * Not supported: a VerifyMutation should only be used in Transactions.
   *
   * @param document The document to mutate.
   * @param mutationResult The result of applying the mutation from the backend.
   */
  @Override
  public void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult) {
    // Same guard for results coming back from the backend.
    throw ErrorFactory.create("VerifyMutation should only be used in Transactions.");
  }

  /**
   * Checks for equality between this VerifyMutation and another object.
   *
   * <p>Two VerifyMutation objects are considered equal if they share the same class and have the
   * same base properties.
   *
   * @param o The object to compare against.
   * @return `true` if the objects are the same class and have the same base properties, `false`
   *     otherwise.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so only exact VerifyMutation instances can be equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VerifyMutation that = (VerifyMutation) o;
    // There is no value to compare, so equality rests only on the base properties, matching
    // hashCode.
    return hasSameBase(that);
  }

  /**
   * Computes the hash code for this object.
   *
   * <p>This implementation delegates the calculation of the hash code to the base class.
   *
   * @return A hash code based on the base properties of the mutation.
   */
  @Override
  public int hashCode() {
    // Consistent with equals, which also looks only at the base properties.
    return baseHashCode();
  }

  /**
   * Returns a string representation of the VerifyMutation object, including its base properties.
   */
  @Override
  public String toString() {
    return "VerifyMutation{" + baseString() + "}";
  }
}
