/*
 * Resolves a key to a type-parameter entry only when the key is in the list it was built with; any
 * other key yields null.
 */
package app.descriptors

import declarations.TypeParameterDeclaration
import java.util.ArrayList

class TypeParameterLookup(val typeParameters: ArrayList<DescriptorKey>) : DescriptorFinder() {

    override fun find(key: DescriptorKey): DescriptorEntry? {
        return if (key in typeParameters) DescriptorEntries.forTypeParameter(key.declaration() as TypeParameterDeclaration) else null
    }

}
