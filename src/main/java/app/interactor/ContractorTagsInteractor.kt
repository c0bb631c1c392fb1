package app.interactor

import androidx.lifecycle.Transformations
import app.repository.ContractorRepository
import app.repository.TagsRepository

class ContractorTagsInteractor(
    private val contractorRepository: ContractorRepository,
    private val tagsRepository: TagsRepository
    ) {

    fun getContractors() = contractorRepository.getContractors()

    /**
     * Re-emits only the tag count each time the tags LiveData changes.
     */
    fun getTagsCount() = Transformations.map(tagsRepository.getTags()) { it.count() }
}
