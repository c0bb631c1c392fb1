package app.leaflet;

import app.data.model.ShoppingItemEntity;
import app.data.model.TagEntity;
import app.entity.ContractorWithFavouriteEntity;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * What user/login and user/login-social answer: the session token and user id, and the account's
 * favourite stores, liked tags and shopping list, so they can be stored right after signing in.
 */
public final class LoginResponse {
    @SerializedName("token")
    private String token;

    @SerializedName("userId")
    private Integer userId;

    @SerializedName("contractors")
    private List<ContractorWithFavouriteEntity> contractors;

    @SerializedName("tags")
    private List<TagEntity> tags;

    @SerializedName("shoppingItems")
    private List<ShoppingItemEntity> shoppingItems;

    public String userData() {
        return token;
    }

    public Integer expiry() {
        return userId;
    }

    public List<ContractorWithFavouriteEntity> contractors() {
        return contractors != null ? contractors : Collections.<ContractorWithFavouriteEntity>emptyList();
    }

    public List<TagEntity> tags() {
        return tags != null ? tags : Collections.<TagEntity>emptyList();
    }

    public List<ShoppingItemEntity> shoppingItems() {
        return shoppingItems != null ? shoppingItems : Collections.<ShoppingItemEntity>emptyList();
    }
}
