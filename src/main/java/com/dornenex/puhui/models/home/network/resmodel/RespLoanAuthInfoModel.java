/*
 * Carries the identity and proof fields of a loan application, each stored as a string that the
 * class neither validates nor converts. It sits inside both loan detail data models as
 * loanAuthInfo. It is filled and read only through its setters and getters, and it shares no state
 * beyond its own fields.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespLoanAuthInfoModel extends ResponseModel {

    private String idHandheldPhoto;
    private String idFrontPhoto;
    private String idBackPhoto;
    private String studentIdProfilePhoto;
    private String studentIdCoverPhoto;
    private String faceRecognitionProof;

    /**
     * These two fields are declared after the first group, and their accessors sit at the end of
     * the class. They behave like the others and return null until set.
     */
    private String staffProofPhoto;
    private String bankCardTransactionFlowProof;

    /**
     * Each setter overwrites the stored value, including with null, and no setter depends on
     * another being called first.
     */
    public void setIdHandheldPhoto(String idHandheldPhoto){
        this.idHandheldPhoto=idHandheldPhoto;
    }

    public void setIdFrontPhoto(String idFrontPhoto){
        this.idFrontPhoto=idFrontPhoto;
    }

    public void setIdBackPhoto(String idBackPhoto){
        this.idBackPhoto=idBackPhoto;
    }

    public void setStudentIdProfilePhoto(String studentIdProfilePhoto){
        this.studentIdProfilePhoto=studentIdProfilePhoto;
    }

    public void setStudentIdCoverPhoto(String studentIdCoverPhoto){
        this.studentIdCoverPhoto=studentIdCoverPhoto;
    }

    public void setFaceRecognitionProof(String faceRecognitionProof){
        this.faceRecognitionProof=faceRecognitionProof;
    }

    public String getIdHandheldPhoto(){
        return this.idHandheldPhoto;
    }

    public String getIdFrontPhoto(){
        return this.idFrontPhoto;
    }

    public String getIdBackPhoto(){
        return this.idBackPhoto;
    }

    public String getStudentIdProfilePhoto(){
        return this.studentIdProfilePhoto;
    }

    public String getStudentIdCoverPhoto(){
        return this.studentIdCoverPhoto;
    }

    public String getFaceRecognitionProof(){
        return this.faceRecognitionProof;
    }

    public String getStaffProofPhoto() {
        return staffProofPhoto;
    }

    public void setStaffProofPhoto(String staffProofPhoto) {
        this.staffProofPhoto = staffProofPhoto;
    }

    public String getBankCardTransactionFlowProof() {
        return bankCardTransactionFlowProof;
    }

    public void setBankCardTransactionFlowProof(String bankCardTransactionFlowProof) {
        this.bankCardTransactionFlowProof = bankCardTransactionFlowProof;
    }
}
