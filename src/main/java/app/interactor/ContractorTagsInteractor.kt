/*
 * Exposes the contractor stream and a tag count taken from two separate repositories.
 */
package app.interactor

import androidx.lifecycle.map
import app.domain.ContractorRepository
import app.domain.TagsRepository

class ContractorTagsInteractor(
    private val contractorRepository: ContractorRepository,
    private val tagsRepository: TagsRepository
    ) {

    fun getContractors() = contractorRepository.observeContractors()

    /**
     * Maps each emitted tag collection to its element count, so observers get a fresh count
     * whenever the tag stream emits.
     */
    fun getTagsCount() = tagsRepository.observeTags().map { it.count() }
}
