package app.agreement;

/**
 * 이용약관 이벤트 리스너
 * <p/>
 * 다이얼로그 액서티비티에서 이용약관 다이얼로그의 액션 이벤트를 보고 받기위해 정의한 리스너
 */
public abstract class AgreementListener {

    /**
     * 이용약관 동의자
     */
    public void agree() {
    }

    /**
     * 닫기 버튼 클릭시
     */
    public void onClose() {
    }

    /**
     * 셔틀결제 이벤트
     */
    public void onPayment() {
    }
}
