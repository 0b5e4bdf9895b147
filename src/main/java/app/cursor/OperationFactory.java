/*
 * Builds Operation objects: createOperation returns a CurrentOperation and createOtherOperation an
 * OtherOperation, both from the same arguments.
 */
package app.cursor;

import com.lorrevia.cxiao.model.account.OwnerInfo;

public class OperationFactory {

    public static Operation createOperation(OwnerInfo own, String tableName, String id){
        return new CurrentOperation(own,tableName,id);
    }
    public static Operation createOtherOperation(OwnerInfo own, String tableName, String id){
        return new OtherOperation(own,tableName,id);
    }
}
