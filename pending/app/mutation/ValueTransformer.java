package app.mutation;

import com.google.firebase.l_2;
import com.google.firestore.v1.Value;

/**
 * ValueTransformer is an interface that defines the contract for applying transformations to field
 * values during Firestore document mutations. It provides methods for locally transforming the
 * previous value, for computing an initial value, and for combining two values.
 */
public interface ValueTransformer {
    /**
     * Produces a field's local result from its previous value and the local write time.
     */
    Value transform(Value previousValue, l_2 localWriteTime);

    /**
     * Derives a starting value from a transform result.
     */
    Value computeInitialValue(Value transformResult);

    Value merge(Value number, Value next);
}
