/*
 * Converts attachment lists and integer sets to and from JSON text for Room columns, using a Gson
 * instance fetched from Koin. The constructor places the Gson lookup in a Kotlin lazy delegate.
 * The lookup happens on the first conversion call, and later calls reuse the same instance.
 * ArticleDaoImpl keeps one instance: it calls attachmentsToJson when inserting and
 * jsonToAttachments when reading rows.
 */
package ru.s7.btoaintouch.data.database.mapper;

import android.arch.persistence.room.TypeConverter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.google.gson.Gson;

import org.koin.standalone.KoinComponent;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import ru.s7.btoaintouch.data.database.entity.article.AttachmentEntity;

public final class ArticleConverters implements KoinComponent, ConverterMarker {
  static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
      Reflection.getOrCreateKotlinClass(ArticleConverters.class), "gson", "getGson()Lcom/google/gson/Gson;"))};
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls share one Koin lookup.
   */
  private final Lazy gsonLazy$delegate;

  @TypeConverter
  public String attachmentsToJson(List<AttachmentEntity> attachmentsList) {
    // A null argument throws before Gson is reached, and every converter here has the same guard.
    Intrinsics.checkParameterIsNotNull(attachmentsList, "attachmentsList");
    String json = this.gson().toJson(attachmentsList);
    Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(attachmentsList)");
    return json;
  }

  @TypeConverter
  public String intsToJson(Set<Integer> intsSet) {
    Intrinsics.checkParameterIsNotNull(intsSet, "intsSet");
    String json = this.gson().toJson(intsSet);
    Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(intsSet)");
    return json;
  }

  @TypeConverter
  public Set<Integer> jsonToIntSet(String json) {
    Intrinsics.checkParameterIsNotNull(json, "json");
    // A TypeToken subclass keeps the element type that erasure would drop, so Gson builds Integer
    // elements instead of the Double it uses for untyped numbers.
    Type setType = (new IntSetTypeToken()).getType();
    Set<Integer> result = this.gson().fromJson(json, setType);
    // If the text is the JSON literal null, Gson returns null and this check throws instead of
    // handing Room a null set.
    Intrinsics.checkExpressionValueIsNotNull(result, "gson.fromJson(json, setType)");
    return result;
  }

  @TypeConverter
  public List<AttachmentEntity> jsonToAttachments(String json) {
    Intrinsics.checkParameterIsNotNull(json, "json");
    // The list token makes Gson build AttachmentEntity elements instead of generic maps.
    Type listType = (new ArticleListTypeToken()).getType();
    List<AttachmentEntity> result = this.gson().fromJson(json, listType);
    Intrinsics.checkExpressionValueIsNotNull(result, "gson.fromJson(json, listType)");
    return result;
  }

  private final Gson gson() {
    Lazy lazy = this.gsonLazy$delegate;
    KProperty property = $$delegatedProperties[0];
    return (Gson) lazy.getValue();
  }

  @Override
  public org.koin.core.KoinContext getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * Only sets up the lazy delegate; no Gson lookup happens here.
   */
  public ArticleConverters() {
    org.koin.core.scope.Scope scope = null;
    Function0<org.koin.core.parameter.ParameterList> parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
    // Passes an empty name and no scope, so the lookup is by type alone.
    this.gsonLazy$delegate = LazyKt.lazy(new GsonProvider(this, "", scope, parameters));
  }
}
