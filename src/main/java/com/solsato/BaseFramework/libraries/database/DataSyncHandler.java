/*
 * Caches response models in a LitePal database, including models held in List fields of
 * ResponseModel subtypes, which are found by reflection. Saving first clears every stored row of
 * the model's type and of its nested list types unless the NO_DEL option is true, then saves the
 * parent and each nested model recursively. Reading takes the newest row of the type and refills
 * its list fields with the child rows whose "<ParentSimpleName>_id" column equals the parent's id,
 * again recursively. Results come back as DBAccessResult with status 1 on success, 101 when
 * nothing is cached and 102 from the default local update; subclasses may override these protected
 * steps.
 */
package com.solsato.BaseFramework.libraries.database;

import android.content.Context;
import android.os.Bundle;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 数据库访问处理器
 */
public class DataSyncHandler implements Serializable {

    /**
     * Operation flags; saveLocal reads only the boolean "NO_DEL", and an absent key reads as
     * false, so deletion is the default.
     */
    private Bundle options = new Bundle();

    /**
     * 同步嵌套的模型
     * @param rspModel 响应模型
     * @param readDb 是否读库
     */
    private void syncNestedModels(ResponseModel rspModel, boolean readDb) {
        // Only fields declared on the model's own class are walked, so List fields inherited from
        // a superclass are not synced.
        Field[] declaredFields = rspModel.getClass().getDeclaredFields();
        for (Field declaredField : declaredFields) {
            if (List.class.isAssignableFrom(declaredField.getType())) {
                Type genericType = declaredField.getGenericType();
                if (genericType instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) genericType).getActualTypeArguments();
                    if (actualTypeArguments.length == 1) {
                        // A Class argument prints as "class a.b.Model", so the text after the
                        // first space is the binary name passed to Class.forName.
                        String nestedModelClsName = actualTypeArguments[0].toString();
                        try {
                            Class<? extends ResponseModel> nestedModel =
                                    (Class<? extends ResponseModel>) Class.forName(nestedModelClsName.substring(nestedModelClsName.indexOf(" ") + 1));
                            if (ResponseModel.class.isAssignableFrom(nestedModel)) {
                                List<? extends ResponseModel> nestedModels;
                                if (readDb) {
                                    // The read path needs an "id" field declared directly on the
                                    // model's class; without it the exception is caught and this
                                    // list field is left unchanged.
                                    Field idField = rspModel.getClass().getDeclaredField("id");
                                    idField.setAccessible(true);
                                    // Child rows are found through a column named after the
                                    // parent's simple class name; for example, a parent Order with
                                    // id 5 queries "Order_id=?" with "5".
                                    nestedModels = DataSupport.where(rspModel.getClass().getSimpleName().concat("_id=?"),
                                            String.valueOf(idField.get(rspModel))).find(nestedModel);
                                    declaredField.setAccessible(true);
                                    declaredField.set(rspModel, nestedModels);
                                    for (ResponseModel nestedRspModel : nestedModels) {
                                        // Recursion fills each child's own nested lists, so a tree
                                        // of any depth is loaded, one query per list per model.
                                        syncNestedModels(nestedRspModel, true);
                                    }
                                } else {
                                    declaredField.setAccessible(true);
                                    // A null list throws on iteration, and the catch below skips
                                    // that field.
                                    nestedModels = (List<? extends ResponseModel>) declaredField.get(rspModel);
                                    for (ResponseModel nestedModel1 : nestedModels) {
                                        // Each child is saved before its own children are walked,
                                        // the same parent-first order that saveLocal uses for the
                                        // root.
                                        nestedModel1.save();
                                        syncNestedModels(nestedModel1, false);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // A failure affects only the current field; the loop goes on with the
                            // remaining fields.
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 从数据库中删除数据(包括嵌套的数据)
     * @param rspModelCls 响应模块的Class
     */
    protected void deleteWithNested(Class rspModelCls) {
        // Clears nested list types first, depth-first, and then every row of this class. It
        // deletes whole tables, not only the rows linked to one parent.
        synchronized (rspModelCls) {
            Field[] declaredFields = rspModelCls.getDeclaredFields();
            for (Field declaredField : declaredFields) {
                if (List.class.isAssignableFrom(declaredField.getType())) {
                    Type genericType = declaredField.getGenericType();
                    if (genericType instanceof ParameterizedType) {
                        Type[] actualTypeArguments = ((ParameterizedType) genericType).getActualTypeArguments();
                        if (actualTypeArguments.length == 1) {
                            String nestedModelClsName = actualTypeArguments[0].toString();
                            try {
                                Class<? extends ResponseModel> nestedModel =
                                        (Class<? extends ResponseModel>) Class.forName(nestedModelClsName.substring(nestedModelClsName.indexOf(" ") + 1));
                                if (ResponseModel.class.isAssignableFrom(nestedModel)) {
                                    deleteWithNested(nestedModel);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
            // deleteAll runs even if a nested deletion failed and was printed.
            DataSupport.deleteAll(rspModelCls);
        }
    }

    /**
     * 从数据库中取出最后一次保存的数据
     */
    protected DBAccessResult queryLast(Context ctx, RequestModel reqModel, Class<? extends ResponseModel> resModelCls) {
        DBAccessResult accessResult;
        // findLast returns the most recently stored row of the type, which is the only one left
        // when saves delete old data first.
        ResponseModel model = DataSupport.findLast(resModelCls);
        if (model != null) {
            syncNestedModels(model, true);
            accessResult = new DBAccessResult<>(1, model);
        } else {
            // Status 101 is outside DBAccessResult's success codes 1 and 10, so callers see a miss
            // as a failure.
            accessResult = new DBAccessResult<>(101, "未在数据库中找到缓存数据!");
        }
        return accessResult;
    }

    /**
     * 保存数据及子模型数据
     *
     * @param ctx 上下文
     * @param reqModel 请求模型
     * @param rspModel 响应模型
     * @return 数据库访问结果
     */
    protected DBAccessResult saveLocal(Context ctx, RequestModel reqModel, ResponseModel rspModel) {
        //删除旧数据
        if (!options.getBoolean("NO_DEL")) {
            // Deleting first keeps one cached copy per model type; with NO_DEL set to true, saves
            // accumulate and queryLast returns the newest.
            deleteWithNested(rspModel.getClass());
        }
        //保存数据
        rspModel.save();
        // The parent is saved before its children, so it already has its id when the nested models
        // are stored.
        syncNestedModels(rspModel, false);
        return new DBAccessResult<>(1, rspModel);
    }

    /**
     * 本地更新数据库数据
     *
     * @param ctx           上下文
     * @param reqModelClass 响应模型类
     * @return 数据库访问结果
     */
    protected DBAccessResult updateLocal(Context ctx, Class<? extends ResponseModel> reqModelClass) {
        // The default always answers 102, a non-success code; subclasses supply the real update.
        return new DBAccessResult<>(102, "尚未添加本地修改数据库数据的具体逻辑!");
    }

    /**
     * 获取操作参数
     */
    public Bundle getOptions() {
        return options;
    }

    /**
     * 设置操作参数
     */
    public void setOptions(Bundle options) {
        // This replaces the whole bundle; a null bundle would make saveLocal throw when it reads
        // NO_DEL.
        this.options = options;
    }
}
