package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * info : server response  用户信息对象
 */
public class IPhoneContactInfo   {
  /**
   * User_Id : 1
   * Account : zhanghu
   * User_Name : 张三
   * Department_Name : 销售一部
   * Company_Name : XXXXXXXXXXX公司
   * FriendState : 我们的关系
   * UserState : 0
   * Email : 123456
   * User_Logo : 头像路径
   * Card_Picture : 背景照片路径
   * Signature : 签名文字
   */


  private String User_Id;          //用户id
  /**
   * Every field is a String, the state codes included. This class does no conversion or checking.
   */
  private String Account;          //用户账号
  private String User_Name;        //用户昵称
  private String Department_Name;  //属于哪个部门
  private String Company_Name;     //属于哪个公司
  private String FriendState;      //关系
  /**
   * Held as text, so compare it against "0" or "1" rather than an int. A null value matches
   * neither.
   */
  private String UserState;        //员工状态(是否屏蔽)：0，激活；1非激活
  private String Email;            //用户邮箱
  /**
   * The getter and setter below describe this field as the user's IM phone. It is the only field
   * not covered in the example block above.
   */
  private String User_IM_Number;   //用户电话
  /**
   * The logo and the card picture are path strings. This class does not resolve them into full
   * addresses.
   */
  private String User_Logo;       //用户头像
  private String Card_Picture;   //个人背景图
  private String Signature;       //个性签名


  /**
   * @return 用户id
   */
  public String getUser_Id() {
    // Getters return the stored reference unchanged, so an unset field comes back as null.
    return User_Id;
  }

  /**
   * @param User_Id 用户id
   */
  public void setUser_Id(String User_Id) {
    this.User_Id = User_Id;
  }

  /**
   * @return 用户账号
   */
  public String getAccount() {
    return Account;
  }

  /**
   * @param Account 用户账号
   */
  public void setAccount(String Account) {
    this.Account = Account;
  }

  /**
   * @return 用户昵称
   */
  public String getUser_Name() {
    return User_Name;
  }

  /**
   * @param User_Name 用户昵称
   */
  public void setUser_Name(String User_Name) {
    this.User_Name = User_Name;
  }

  /**
   * @return 属于哪个部门
   */
  public String getDepartment_Name() {
    return Department_Name;
  }

  /**
   * @param Department_Name 属于哪个部门
   */
  public void setDepartment_Name(String Department_Name) {
    this.Department_Name = Department_Name;
  }

  /**
   * @return 属于哪个公司
   */
  public String getCompany_Name() {
    return Company_Name;
  }

  /**
   * @param Company_Name 属于哪个公司
   */
  public void setCompany_Name(String Company_Name) {
    this.Company_Name = Company_Name;
  }

  /**
   * @return 关系
   */
  public String getFriendState() {
    return FriendState;
  }

  /**
   * @param FriendState 关系
   */
  public void setFriendState(String FriendState) {
    this.FriendState = FriendState;
  }

  /**
   * @return 员工状态(是否屏蔽)：0，激活；1非激活
   */
  public String getUserState() {
    return UserState;
  }

  /**
   * @param UserState 员工状态(是否屏蔽)：0，激活；1非激活
   */
  public void setUserState(String UserState) {
    this.UserState = UserState;
  }

  /**
   * @return 用户邮箱
   */
  public String getEmail() {
    return Email;
  }

  /**
   * @param Email 用户邮箱
   */
  public void setEmail(String Email) {
    this.Email = Email;
  }

  /**
   * @return 用户IM电话
   */
  public String getUser_IM_Number() {
    return User_IM_Number;
  }

  /**
   * @param User_IM_Number 用户IM电话
   */
  public void setUser_IM_Number(String User_IM_Number) {
    this.User_IM_Number = User_IM_Number;
  }

  /**
   * @return 用户注册照片路径
   */
  public String getUser_Logo() {
    return User_Logo;
  }

  /**
   * @param User_Logo 用户注册照片路径
   */
  public void setUser_Logo(String User_Logo) {
    this.User_Logo = User_Logo;
  }

  /**
   * @return 个人背景图片路径
   */
  public String getCard_Picture() {
    return Card_Picture;
  }

  /**
   * @param Card_Picture 个人背景图片路径
   */
  public void setCard_Picture(String Card_Picture) {
    this.Card_Picture = Card_Picture;
  }

  /**
   * @return 个性签名
   */
  public String getSignature() {
    return Signature;
  }

  /**
   * @param Signature 个性签名
   */
  public void setSignature(String Signature) {
    this.Signature = Signature;
  }
}
